/*
 * Builds the profile-update body from seven string fields: first and last name, email, and a
 * single address. Each field is set by its own setter and copied under a snake_case key.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateRequest extends ApiRequest {
	public ProfileUpdateRequest() {
		super(AppConfig.PROFILE_UPDATE_URL);
	}
	
	/**
	 * Unset fields stay null, and org.json leaves them out, so a caller that sets only email sends
	 * a body holding just that key.
	 */
	String firstname, lastname, email, address1, address2, city, postcode;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
			
		body.put("firstname", firstname);
		body.put("lastname", lastname);
		body.put("email", email);
		body.put("address_1", address1);
		body.put("address_2", address2);
		body.put("city", city);
		body.put("postcode", postcode);
		
		return body;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	
	public void setLastname(String lastname) {
		this.lastname = lastname;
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
	
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
}
