/*
 * Targets the offers URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class OffersRequest extends ApiRequest {
	public OffersRequest() {
		super(AppConfig.OFFERS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
