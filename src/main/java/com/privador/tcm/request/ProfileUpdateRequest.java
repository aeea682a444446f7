package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateRequest extends ApiRequest {
	public ProfileUpdateRequest() {
		super(AppConfig.PROFILE_UPDATE_URL);
	}
	
	String firstname, lastname, email;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
			
		body.put("firstname", firstname);
		body.put("lastname", lastname);
		body.put("email", email);
		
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
}
