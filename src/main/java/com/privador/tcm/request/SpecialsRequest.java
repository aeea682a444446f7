/*
 * Targets the specials URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class SpecialsRequest extends ApiRequest {
	public SpecialsRequest() {
		super(AppConfig.SPECIALS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
