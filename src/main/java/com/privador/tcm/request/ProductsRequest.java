/*
 * Appends the path string to the same products URL as ProductsPageRequest and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ProductsRequest extends ApiRequest {
	public ProductsRequest(String path) {
		super(AppConfig.PRODUCTS_URL + path);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
