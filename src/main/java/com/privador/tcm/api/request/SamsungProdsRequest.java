/*
 * Requests the products of manufacturer "samsung" with no body; ServerCallTask parses the GET
 * reply as BrandProdsFilterResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class SamsungProdsRequest extends ApiRequest {
	public SamsungProdsRequest() {
		super(AppConfig.MANUFACTURER_PRODUCTS_URL + "samsung");
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
