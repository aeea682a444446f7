/*
 * Builds a request aimed at AppConfig.PROFILE_UPDATE_URL; buildBody returns null, so no JSON
 * object is supplied.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class AccountRequest extends ApiRequest {
	public AccountRequest() {
		super(AppConfig.PROFILE_UPDATE_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
