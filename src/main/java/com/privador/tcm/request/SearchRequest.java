/*
 * Appends the search path to the search URL as given and sends no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class SearchRequest extends ApiRequest {
	public SearchRequest(String path) {
		super(AppConfig.SEARCH_URL + path);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
