/*
 * Builds the JSON body for adding an address. Callers fill the eight fields through the setters,
 * then buildBody copies each one into a JSON object under a snake_case key, and the request goes
 * to the add-address URL fixed in the constructor.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressCreateRequest extends ApiRequest {
	public AddressCreateRequest() {
		super(AppConfig.ADD_ADDRESS_URL);
	}
	
	/**
	 * All eight values start null, and org.json drops a key whose value is null, so any field left
	 * unset is absent from the body.
	 */
	String firstname, lastname, postcode, city, address1, address2, countryId, zoneId;
	
	/**
	 * Keys differ from field names (address1 becomes address_1, countryId becomes country_id), so
	 * keep both in step when adding a field.
	 */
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
	
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
}
