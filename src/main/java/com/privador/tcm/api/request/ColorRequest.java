/*
 * Requests the colors list with no body; ServerCallTask parses its GET reply as ColorResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class ColorRequest extends ApiRequest {
	public ColorRequest() {
		super(AppConfig.COLORS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
