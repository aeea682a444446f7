/*
 * Targets the shipping-methods URL and sends no body; buildBody returns null instead.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ShippingMethodsRequest extends ApiRequest {
	public ShippingMethodsRequest() {
		super(AppConfig.SHIPPING_METHODS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
