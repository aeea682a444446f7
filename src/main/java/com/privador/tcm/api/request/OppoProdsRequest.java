/*
 * Requests the products of manufacturer "oppo" with no body; ServerCallTask parses the GET reply
 * as BrandProdsSearchResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class OppoProdsRequest extends ApiRequest {
	public OppoProdsRequest() {
		super(AppConfig.MANUFACTURER_PRODUCTS_URL + "oppo");
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
