/*
 * Builds a body holding only address_id, as a string, for the delete-address URL. An unset id
 * yields an empty object.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAddressRequest extends ApiRequest {
	public DeleteAddressRequest() {
		super(AppConfig.DELETE_ADDRESS_URL);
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
