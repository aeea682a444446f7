/*
 * Holds the endpoint URL, fixed at construction with no setter, and makes each subclass supply its
 * JSON body through buildBody.
 */
package com.privador.tcm.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
	private String url = null;
	
	public ApiRequest(String url) {
		this.url = url;
	}

	public abstract JSONObject buildBody() throws JSONException;
	
	public String getUrl() {
		return url;
	}
}
