/*
 * Puts the device id and push token into the URL, with os_type always set to ANDROID, and sends no
 * body.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class DeviceRegistrationRequest extends ApiRequest {
	public DeviceRegistrationRequest(String device_id,
			String pushNotificationTokenID) {
		super(AppConfig.DEVICE_REGISTRATION_URL + device_id + "&device_token="
				+ pushNotificationTokenID + "&os_type=ANDROID");
	}

	@Override
	public JSONObject buildBody() {
		return null;
	}

}
