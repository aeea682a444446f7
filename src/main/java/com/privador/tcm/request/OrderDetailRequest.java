/*
 * Appends the numeric order id to the order-detail URL and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class OrderDetailRequest extends ApiRequest {
	public OrderDetailRequest(int orderId) {
		super(AppConfig.ORDER_DETAIL_URL + orderId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
