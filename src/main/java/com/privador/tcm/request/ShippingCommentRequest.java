/*
 * Builds a body for the shipping-method URL from the chosen shipping method and a comment, both
 * filled through the two setters.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingCommentRequest extends ApiRequest {
	public ShippingCommentRequest() {
		super(AppConfig.SHIPPING_METHOD_URL);
	}
	
	String comment, shippingMethod;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("shipping_method", shippingMethod);
		body.put("comment", comment);
		
		// Each call prints the serialized body to standard output, under a payment-mode label.
		System.out.println("@@ Request Payment Mode : " + body.toString());
		
		return body;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}
}
