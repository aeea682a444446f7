/*
 * Requests the products of group gadgets1 with no body; ServerCallTask parses the GET reply as
 * GadAccess1Result.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class GadAccess1Request extends ApiRequest {
	public GadAccess1Request() {
		super(AppConfig.GAD_ACCESS1_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
