/*
 * Targets the bestsellers URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class BestsellersRequest extends ApiRequest {
	public BestsellersRequest() {
		super(AppConfig.BESTSELLERS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
