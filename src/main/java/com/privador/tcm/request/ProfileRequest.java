package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ProfileRequest extends ApiRequest {
	public String Name;
	public ProfileRequest(int device_id, String Name, int customer_id) {
		super(AppConfig.PROFILE_URL + device_id + "&customerid=" + customer_id);
		this.Name = Name;
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
	
	public String getName() {
		return Name;
	}

	public void release() {
		Name = null;
	}
}
