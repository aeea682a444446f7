/*
 * Targets the session URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class SessionRequest extends ApiRequest {
	public SessionRequest() {
		super(AppConfig.SESSION_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
