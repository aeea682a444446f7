/*
 * Targets the categories URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class CategoriesRequest extends ApiRequest {
	public CategoriesRequest() {
		super(AppConfig.CATEGORIES_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
