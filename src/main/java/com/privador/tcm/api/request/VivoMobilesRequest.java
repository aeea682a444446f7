/*
 * Requests the products of manufacturer "vivo" with no body; ServerCallTask parses the GET reply
 * as BrandProdsResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class VivoMobilesRequest extends ApiRequest {
	public VivoMobilesRequest() {
		super(AppConfig.MANUFACTURER_PRODUCTS_URL + "vivo");
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
