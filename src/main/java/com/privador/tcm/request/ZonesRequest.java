/*
 * Reads AppConfig.selectedCountryId once, in the constructor, into the zones URL, so later changes
 * don't affect this request; there is no body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ZonesRequest extends ApiRequest {
	public ZonesRequest() {
		super(AppConfig.ZONES_URL + AppConfig.selectedCountryId);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
