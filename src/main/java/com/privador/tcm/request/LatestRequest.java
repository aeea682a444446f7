/*
 * Targets the latest URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class LatestRequest extends ApiRequest {
	public LatestRequest() {
		super(AppConfig.LATEST_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
