/*
 * Builds a cart-item body for the cart URL: product_id, quantity, and an option object holding at
 * most one key/value pair.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemRequest extends ApiRequest {
	public CartItemRequest() {
		super(AppConfig.CART_URL);
	}
	
	int productId;
	String quantity;
	String optionKey, optionValue;
	
	@Override
	public JSONObject buildBody() {
		JSONObject body = new JSONObject();
		JSONObject option = new JSONObject();
		
		// JSONException is caught and printed here, so this method never throws it and may return
		// a partly filled body.
		try {
			body.put("product_id", productId);
			body.put("quantity", quantity);
			
			// The option object is always included and is empty when no option value is set, e.g.
			// {"product_id":5,"quantity":"1","option":{}}.
			if (this.optionValue != null ) {
				option.put(optionKey, optionValue);
			}
			
			body.put("option", option);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}
	
	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public void setOptionKey(String optionKey) {
		this.optionKey = optionKey;
	}
	
	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}
	
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
