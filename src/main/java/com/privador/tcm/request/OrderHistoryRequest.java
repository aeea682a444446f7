/*
 * Targets the orders URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class OrderHistoryRequest extends ApiRequest {
	public OrderHistoryRequest() {
		super(AppConfig.ORDERS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
