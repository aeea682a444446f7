package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class StaticRequestH extends ApiRequest {
	public StaticRequestH() {
		super(AppConfig.PROFILE_UPDATE_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
