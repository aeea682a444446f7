/*
 * Targets the manufacturers URL and sends no body; buildBody returns null instead.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ManufacturersRequest extends ApiRequest {
	public ManufacturersRequest() {
		super(AppConfig.MANUFACTURERS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
