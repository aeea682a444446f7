/*
 * Targets the wishlist URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class WishlistRequest extends ApiRequest {
	public WishlistRequest() {
		super(AppConfig.WISHLIST_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
