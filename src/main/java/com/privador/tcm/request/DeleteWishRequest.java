package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class DeleteWishRequest extends ApiRequest {
	public DeleteWishRequest(String goodsId) {
		super(AppConfig.WISHLIST_PRODUCT_URL + goodsId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
