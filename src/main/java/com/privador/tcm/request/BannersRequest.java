/*
 * Targets the banners URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class BannersRequest extends ApiRequest {
	public BannersRequest() {
		super(AppConfig.BANNERS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
