package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ProductDetailRequest extends ApiRequest {
	public ProductDetailRequest(int number) {
		super(AppConfig.PRODUCT_DETAIL_URL + number);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
