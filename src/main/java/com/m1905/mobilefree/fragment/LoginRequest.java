/*
 * Sends a login as a Volley string request. The common parameters shared through AppContext go out
 * as HTTP headers. The username and password go out as form parameters built by getParams.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.Map;

/** A request of LoginFragment: the common parameters as headers, and the account when there is one. */
class LoginRequest extends StringRequest {
    private final String username, password;

    LoginRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
            String username, String password) {
        super(method, url, listener, errorListener);
        this.username = username;
        this.password = password;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }

    /**
     * Volley reads these form fields only when it builds a request body, so they are sent only
     * with methods that carry one, such as POST.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        return params;
    }
}
