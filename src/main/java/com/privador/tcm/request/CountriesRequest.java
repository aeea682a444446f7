/*
 * Targets the countries URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class CountriesRequest extends ApiRequest {
	public CountriesRequest() {
		super(AppConfig.COUNTRIES_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
