/*
 * Requests the popup offers with no body; ServerCallTask parses the GET reply as ShowOfferResult.
 */
package com.privador.tcm.api.request;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.request.ApiRequest;
import org.json.JSONObject;

public class ShowOfferRequest extends ApiRequest {
	public ShowOfferRequest() {
		super(AppConfig.SHOW_OFFER_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
