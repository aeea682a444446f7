/*
 * Targets the confirm-order URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ConfirmOrderRequest extends ApiRequest {
	public ConfirmOrderRequest() {
		super(AppConfig.CONFIRM_ORDER_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
