/*
 * Builds the same payment_method, agree "1" and comment body as PaymentMethodRequest for the same
 * URL. It has no setters, so only code in this package sets its fields.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequest extends ApiRequest {
	public PaymentRequest() {
		super(AppConfig.PAYMENT_METHOD_URL);
	}
	
	String comment, paymentMethod;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("payment_method", paymentMethod);
		body.put("agree", "1");
		body.put("comment", comment);
		
		return body;
	}
}
