/*
 * Turns comma-separated id lists and a price range into a filter body. The filters array holds two
 * price conditions, then optional category and manufacturer "in" conditions, and the whole body
 * asks for results sorted by quantity in ascending order.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFilterRequest extends ApiRequest {
	public ProductFilterRequest() {
		super(AppConfig.PRODUCT_FILTER_URL);
	}

	/**
	 * All four fields default to "" rather than null, so the length checks below work until a
	 * setter passes null.
	 */
	String categoryIds = "";
	String manufacturerIds = "";
	String minPrice = "";
	String maxPrice = "";
	
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONArray manufacturers = new JSONArray();
		JSONArray category = new JSONArray();

		JSONArray filters = new JSONArray();
		JSONObject inManufacturerValue = new JSONObject();
		JSONObject inCategoryValue = new JSONObject();
		JSONObject pricefilterGte = new JSONObject();
		JSONObject pricefilterLte = new JSONObject();

		try {

			// An id list such as "3,7" becomes the array [3,7]. Each item must be a plain integer,
			// because Integer.valueOf throws NumberFormatException, uncaught here, on spaces or on
			// empty items as in "3,,7".
			if (manufacturerIds.length() != 0) {
				String[] manuIds = manufacturerIds.split(",");

				for (int i = 0; i < manuIds.length; i++) {
					manufacturers.put(Integer.valueOf(manuIds[i]));
				}

				inManufacturerValue.put("field", "manufacturer");
				inManufacturerValue.put("operand", "in");
				inManufacturerValue.put("logical_operand", "and");
				inManufacturerValue.put("value", manufacturers);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			// Resetting to "" lets the later length check skip the manufacturer condition instead
			// of throwing again.
			manufacturerIds = "";
		}

		// Both price conditions are always sent; with the defaults, their values are empty
		// strings.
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

		filters.put(pricefilterLte);
		filters.put(pricefilterGte);

		try {
			// A null categoryIds throws here and the exception is swallowed, so no category
			// condition is added.
			if (!categoryIds.equalsIgnoreCase("")) {
				filters.put(inCategoryValue);
			}
		} catch (NullPointerException e) {

		}
		if (manufacturerIds.length() != 0) {
			filters.put(inManufacturerValue);
		}

		JSONObject parameter = new JSONObject();
		parameter.put("sort", "quantity");
		parameter.put("order", "asc");
		parameter.put("filters", filters);
		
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
