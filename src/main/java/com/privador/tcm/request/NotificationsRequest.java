/*
 * Targets the notifications URL and sends no body; buildBody returns null instead.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class NotificationsRequest extends ApiRequest {
	public NotificationsRequest() {
		super(AppConfig.NOTIFICATIONS_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
