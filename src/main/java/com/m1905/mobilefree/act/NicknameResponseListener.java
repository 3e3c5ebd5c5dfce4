/*
 * Handles the server's reply to a nickname change. The progress dialog is dismissed first in every
 * case, and then the reply is parsed as an Entity. Only RESULT_OK writes the nickname captured
 * when this listener was built into the cached user and shows a success toast. A null entity or
 * any other result shows a failure toast.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DialogUtil;
import com.m1905.mobilefree.parser.EntityParser;

class NicknameResponseListener implements Response.Listener<String> {

	final AccountManagementAct host;
	
	private final String nickname;

	NicknameResponseListener(AccountManagementAct host, String nickname) {
		this.host = host;
		this.nickname = nickname;
	}

	@Override
	public void onResponse(String response) {
		DialogUtil.dismissProgress(host.progressDialog);
		Entity entity = EntityParser.parseEntity(response);
		if (entity != null && entity.getResult() == Result.RESULT_OK) {
			// When no user is cached there is nothing local to update, but the success toast still
			// shows.
			if (AppContext.getInstance().getUser() != null)
				AppContext.getInstance().getUser().setNickname(nickname);
			AppUtils.showToast(host, "昵称修改成功");
		} else {
			AppUtils.showToast(host, "昵称修改失败");
		}
	}

}
