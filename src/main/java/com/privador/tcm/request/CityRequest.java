/*
 * Builds a one-key body, city_name, for the city URL. If setCityName was never called, the body is
 * an empty object.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class CityRequest extends ApiRequest {
	public CityRequest() {
		super(AppConfig.CITY_URL);
	}
	
	String cityName;
	
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
			
		body.put("city_name", cityName);
		
		return body;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
