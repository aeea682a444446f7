/*
 * Asks for the children of a category id, the same URL as FilterRequest; GET replies parse as
 * SubCategoryResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class SubCategoryRequest extends ApiRequest {
	public SubCategoryRequest(int categoryId) {
		super(AppConfig.SUB_CATEGORIES_URL + categoryId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
