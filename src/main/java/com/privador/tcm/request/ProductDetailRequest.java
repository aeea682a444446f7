/*
 * Appends the numeric product id to the product-detail URL and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ProductDetailRequest extends ApiRequest {
	public ProductDetailRequest(int productId) {
		super(AppConfig.PRODUCT_DETAIL_URL + productId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
