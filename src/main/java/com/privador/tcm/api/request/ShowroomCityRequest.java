/*
 * Requests the showroom cities list with no body; ServerCallTask parses the GET reply as
 * CityResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class ShowroomCityRequest extends ApiRequest {
	public ShowroomCityRequest() {
		super(AppConfig.SHOWROOM_CITIES_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
