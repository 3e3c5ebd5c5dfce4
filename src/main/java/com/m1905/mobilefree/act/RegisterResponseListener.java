/*
 * Parses the registration reply as JSON and logs the result code and did from its res object; a
 * body that is not JSON or has no res object is caught and logged as a warning.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.util.Logger;

import org.json.JSONObject;

/**
 * 设备注册结果：服务器按公共参数中的设备号登记，返回 res 中的 did/sid/uid
 */
class RegisterResponseListener implements Response.Listener<String> {
	final StartAct activity;

	RegisterResponseListener(StartAct act) {
		activity = act;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject res = new JSONObject(response).getJSONObject("res");
			// optInt falls back to -1 when res has no result, and optString falls back to an empty
			// string when did is missing, so the line is still logged.
			Logger.logError("设备注册：result=" + res.optInt("result", -1) + " did=" + res.optString("did"));
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
	}
}
