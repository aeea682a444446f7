/*
 * Targets the addresses URL with no payload; buildBody returns null instead of an empty object.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class AddressesRequest extends ApiRequest {
	public AddressesRequest() {
		super(AppConfig.ADDRESSES_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
