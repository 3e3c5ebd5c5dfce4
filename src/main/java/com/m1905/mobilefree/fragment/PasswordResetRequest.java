/*
 * Volley string request for a password reset. It sends the phone number, verification code and new
 * password as form parameters, and sends the app's common parameters as headers. All three values
 * are fixed when the request is built.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.Map;

class PasswordResetRequest extends StringRequest {
  final ForgotPasswordFragment owner;
  
  private final String acode;
  
  private final String mobile;
  
  private final String newPassword;
  
  PasswordResetRequest(ForgotPasswordFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String mobile, String acode, String newPassword) {
    super(method, url, listener, errorListener);
    this.owner = owner;
    this.mobile = mobile;
    this.acode = acode;
    this.newPassword = newPassword;
  }
  
  @Override
  public Map<String, String> getHeaders() {
    return AppContext.getInstance().getCommonParams();
  }
  
  /**
   * Volley reads these only for requests that carry a body, such as POST, and form-encodes them
   * under the keys mobile, acode and newpassword.
   */
  @Override
  protected Map<String, String> getParams() {
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("mobile", this.mobile);
    hashMap.put("acode", this.acode);
    hashMap.put("newpassword", this.newPassword);
    return hashMap;
  }
}
