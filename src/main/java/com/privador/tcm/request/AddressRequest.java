/*
 * Builds the same eight-key address body as the create and update requests for the edit-address
 * URL, but has no setters, so its fields stay null unless code in this package assigns them.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressRequest extends ApiRequest {
	public AddressRequest() {
		super(AppConfig.EDIT_ADDRESS_URL);
	}
	
	String firstname, lastname, postcode, city, address1, address2, countryId, zoneId;
	
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
			
		body.put("firstname", firstname);
		body.put("lastname", lastname);
		body.put("postcode", postcode);
		body.put("city", city);
		body.put("address_1", address1);
		body.put("address_2", address2);
		body.put("country_id", countryId);
		body.put("zone_id", zoneId);
		
		return body;
	}
}
