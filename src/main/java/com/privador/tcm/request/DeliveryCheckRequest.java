/*
 * Encodes all four inputs in the URL and sends no body. For example, device 3, customer 8, pin
 * 110001 and item A1 append "3&customerid=8&PinCode=110001&ItemCode=A1".
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class DeliveryCheckRequest extends ApiRequest {
	public DeliveryCheckRequest(int deviceId, int customerId, String pinCode,
			String itemCode) {
		super(AppConfig.DELIVERY_CHECK_URL + deviceId + "&customerid=" + customerId
				+ "&PinCode=" + pinCode + "&ItemCode=" + itemCode);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
