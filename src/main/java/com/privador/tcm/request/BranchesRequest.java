/*
 * Targets the branches URL and sends no body; buildBody returns null.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONObject;

public class BranchesRequest extends ApiRequest {
	public BranchesRequest() {
		super(AppConfig.BRANCHES_URL);
	}
	@Override
	public JSONObject buildBody() {
		return null;
	}
}
