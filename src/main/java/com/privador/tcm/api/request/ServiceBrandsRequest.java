/*
 * Requests the service brands list with no body; ServerCallTask parses the GET reply as
 * ServiceBrandsResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class ServiceBrandsRequest extends ApiRequest {
	public ServiceBrandsRequest() {
		super(AppConfig.SERVICE_BRANDS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
