/*
 * A form-posting Volley request that logs the stored user in again from the pay screen: it sends
 * the common parameters as headers and the user's name and password as body parameters.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.util.DesCipher;

import java.util.HashMap;
import java.util.Map;

class PayLoginRequest extends StringRequest {

	private final User user;

	private final PayAct activity;

	PayLoginRequest(PayAct activity, int method, String url, Response.Listener responseListener,
                           Response.ErrorListener errorListener, User user) {
		super(method, url, responseListener, errorListener);
		this.activity = activity;
		this.user = user;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("username", user.getUserName());
		// The password is held encrypted on the user object, so it is decrypted with DesCipher
		// just before it goes into the body.
		params.put("password", DesCipher.decrypt(user.getUpass()));

		return params;
	}
}
