/*
 * Builds a body holding only address_id, the same layout as DeleteAddressRequest, for the
 * select-address URL. An unset id gives an empty object.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressRequest extends ApiRequest {
	public SelectAddressRequest() {
		super(AppConfig.SELECT_ADDRESS_URL);
	}
	
	String addressId;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("address_id", addressId);
		
		return body;
	}
	
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
}
