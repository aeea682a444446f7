/*
 * Appends the configured store id to the settings URL and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class SettingsRequest extends ApiRequest {
	public SettingsRequest() {
		super(AppConfig.SETTINGS_URL + AppConfig.STORE_ID);
	}
	
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
