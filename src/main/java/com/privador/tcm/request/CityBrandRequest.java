/*
 * Builds a body with city_name and brand_name from the two setters for the city-brand URL. An
 * unset name is left out, because org.json drops null values.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class CityBrandRequest extends ApiRequest {
	public CityBrandRequest() {
		super(AppConfig.CITY_BRAND_URL);
	}
	
	String cityName, brandName;
	
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
			
		body.put("city_name", cityName);
		body.put("brand_name", brandName);
		
		return body;
	}
	
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
