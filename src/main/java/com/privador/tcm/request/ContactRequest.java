/*
 * Targets the contact URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class ContactRequest extends ApiRequest {
	public ContactRequest() {
		super(AppConfig.CONTACT_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
