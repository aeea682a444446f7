/*
 * Targets AppConfig.WISHLIST_PRODUCT_URL with the product id appended directly to it; buildBody
 * returns null, so no JSON object is supplied.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class DeleteWishRequest extends ApiRequest {
	public DeleteWishRequest(String productId) {
		super(AppConfig.WISHLIST_PRODUCT_URL + productId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
