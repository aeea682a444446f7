/*
 * Requests the products related to the given product id with no body; ServerCallTask parses GET
 * replies as RelatedResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class RelatedProductsRequest extends ApiRequest {
	public RelatedProductsRequest(int productId) {
		super(AppConfig.RELATED_URL + productId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
