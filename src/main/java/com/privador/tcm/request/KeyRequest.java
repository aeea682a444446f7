/*
 * Builds a body holding only key and sends it to the same cart URL that the cart-item and cart
 * requests use.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyRequest extends ApiRequest {
	public KeyRequest() {
		super(AppConfig.CART_URL);
	}

	String key;

	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("key", key);

		return body;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
