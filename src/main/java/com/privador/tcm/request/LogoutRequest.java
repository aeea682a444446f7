/*
 * Targets the logout URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class LogoutRequest extends ApiRequest {
	public LogoutRequest() {
		super(AppConfig.LOGOUT_URL);
	}
	
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
