/*
 * Targets the stores URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class StoresRequest extends ApiRequest {
	public StoresRequest() {
		super(AppConfig.STORES_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
