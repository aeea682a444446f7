/*
 * Appends the given path to the information URL unchanged and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class InformationRequest extends ApiRequest {
	public InformationRequest(String path) {
		super(AppConfig.INFORMATION_URL + path);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
