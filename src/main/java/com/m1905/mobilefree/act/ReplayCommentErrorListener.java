/*
 * When sending a reply fails, hides the loading indicator, logs the error, shows a failure message
 * and re-enables the text box, send menu item and send layout so the user can try again.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;

class ReplayCommentErrorListener implements Response.ErrorListener {

	private final ReplayCommentAct activity;

	ReplayCommentErrorListener(ReplayCommentAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
		Logger.logWarning(error);
		AppUtils.showMessage(activity, "回复评论失败");
		activity.contentEdit.setEnabled(true);
		activity.sendMenuItem.setEnabled(true);
		activity.sendLayout.setEnabled(true);
	}
}
