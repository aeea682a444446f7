/*
 * Builds the category-products URL from the category and customer ids. For example, 12 and 5
 * append "12&customerid=5". The class also keeps a display name, which release clears, and sends
 * no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class CategoryProductsRequest extends ApiRequest {
	public String Name;
	public CategoryProductsRequest(int categoryId, String Name, int customerId) {
		super(AppConfig.CATEGORY_PRODUCTS_URL + categoryId + "&customerid=" + customerId);
		this.Name = Name;
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
	
	public String getName() {
		return Name;
	}

	public void release() {
		Name = null;
	}
}
