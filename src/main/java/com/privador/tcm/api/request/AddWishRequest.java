/*
 * Builds the wishlist URL with the product id appended and no body; ServerCallTask has no entry,
 * so replies are plain ResultBase.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class AddWishRequest extends ApiRequest {
	public AddWishRequest(String productId) {
		super(AppConfig.WISHLIST_PRODUCT_URL + productId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
