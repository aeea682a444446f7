/*
 * Appends the page string to the products URL as given and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ProductsPageRequest extends ApiRequest {
	public ProductsPageRequest(String page) {
		super(AppConfig.PRODUCTS_URL + page);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
