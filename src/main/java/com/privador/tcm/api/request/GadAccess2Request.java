/*
 * Requests the products of group gadgets2 with no body; ServerCallTask parses the GET reply as
 * GadAccess2Result.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class GadAccess2Request extends ApiRequest {
	public GadAccess2Request() {
		super(AppConfig.GAD_ACCESS2_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
