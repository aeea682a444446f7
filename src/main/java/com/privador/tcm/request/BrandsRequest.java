/*
 * Targets the brands URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class BrandsRequest extends ApiRequest {
	public BrandsRequest() {
		super(AppConfig.BRANDS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
