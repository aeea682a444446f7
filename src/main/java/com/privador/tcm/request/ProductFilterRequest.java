package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFilterRequest extends ApiRequest {
	public ProductFilterRequest() {
		super(AppConfig.PRODUCT_FILTER_URL);
	}

	String categoryIds = "";
	String manufacturerIds = "";
	String minPrice = "";
	String maxPrice = "";
	
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONArray sku = new JSONArray();
		JSONArray category = new JSONArray();

		JSONArray price = new JSONArray();
		JSONObject inSkuValue = new JSONObject();
		JSONObject inCategoryValue = new JSONObject();
		JSONObject pricefilterGte = new JSONObject();
		JSONObject pricefilterLte = new JSONObject();

		try {

			if (manufacturerIds.length() != 0) {
				String[] manuIds = manufacturerIds.split(",");

				for (int i = 0; i < manuIds.length; i++) {
					sku.put(Integer.valueOf(manuIds[i]));
				}

				inSkuValue.put("field", "manufacturer");
				inSkuValue.put("operand", "in");
				inSkuValue.put("logical_operand", "and");
				inSkuValue.put("value", sku);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			manufacturerIds = "";
		}

		pricefilterGte.put("field", "price");
		pricefilterGte.put("operand", ">=");
		pricefilterGte.put("value", minPrice);

		
		pricefilterLte.put("field", "price");
		pricefilterLte.put("operand", "<=");
		pricefilterLte.put("value", maxPrice);

		try {

			if (categoryIds.length() != 0) {
				String[] catId = categoryIds.split(",");

				for (int i = 0; i < catId.length; i++) {

					category.put(Integer.valueOf(catId[i]));
				}
				inCategoryValue.put("field", "category");
				inCategoryValue.put("operand", "in");
				inCategoryValue.put("logical_operand", "and");
				inCategoryValue.put("value", category);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		price.put(pricefilterLte);
		price.put(pricefilterGte);

		try {
			if (!categoryIds.equalsIgnoreCase("")) {
				price.put(inCategoryValue);
			}
		} catch (NullPointerException e) {

		}
		if (manufacturerIds.length() != 0) {
			price.put(inSkuValue);
		}

		JSONObject parameter = new JSONObject();
		parameter.put("sort", "quantity");
		parameter.put("order", "asc");
		parameter.put("filters", price);
		
		return parameter;
	}
	
	public void setManufacturerIds(String ids) {
		this.manufacturerIds = ids;
	}
	
	public void setCategoryIds(String ids) {
		this.categoryIds = ids;
	}
	
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}
	
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
}
