/*
 * Targets the same orders URL as OrderHistoryRequest and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class OrdersRequest extends ApiRequest {
	public OrdersRequest() {
		super(AppConfig.ORDERS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
