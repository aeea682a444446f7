/*
 * Builds the payment body for the payment-method URL from the chosen method, a comment and an
 * agree flag, with the first two filled by setters.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodRequest extends ApiRequest {
	public PaymentMethodRequest() {
		super(AppConfig.PAYMENT_METHOD_URL);
	}
	
	String paymentMethod, comment;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("payment_method", paymentMethod);
		// agree is always the string "1"; no setter changes it.
		body.put("agree", "1");
		body.put("comment", comment);
		
		return body;
	}
	
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
}
