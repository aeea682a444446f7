/*
 * Targets the cart-totals URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class CartTotalsRequest extends ApiRequest {
	public CartTotalsRequest() {
		super(AppConfig.CART_TOTALS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
