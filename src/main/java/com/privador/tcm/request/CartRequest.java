/*
 * Targets the cart URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class CartRequest extends ApiRequest {
	public CartRequest() {
		super(AppConfig.CART_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
