/*
 * Targets the featured URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class FeaturedRequest extends ApiRequest {
	public FeaturedRequest() {
		super(AppConfig.FEATURED_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
