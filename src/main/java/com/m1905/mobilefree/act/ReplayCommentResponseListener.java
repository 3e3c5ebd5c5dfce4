/*
 * Handles the reply response: only a parsed result of RESULT_OK with success equal to 1 counts as
 * published, which clears the text, shows a success message, sets result 1 and closes the screen.
 * Otherwise it shows the server's msg, or a default failure text when that msg is empty or the
 * parse returned null, and re-enables the input controls.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EPubComment;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.util.AppUtils;

class ReplayCommentResponseListener implements Response.Listener<String> {

	private final ReplayCommentAct activity;

	ReplayCommentResponseListener(ReplayCommentAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
        activity.hideLoading();

		EPubComment pubComment = MovieParser.parsePubComment(response);
		if (pubComment != null) {
			if (pubComment.getResult() == Result.RESULT_OK && pubComment.getSuccess() == 1) {
				activity.contentEdit.setText("");

				AppUtils.showMessage(activity, "发布成功");
				activity.setResult(1);

				activity.finish();
			} else {
				AppUtils.showMessage(activity, TextUtils.isEmpty(pubComment.getMsg()) ? "回复评论失败" : pubComment.getMsg());
				activity.contentEdit.setEnabled(true);
				activity.sendMenuItem.setEnabled(true);
				activity.sendLayout.setEnabled(true);
			}
		} else {
			AppUtils.showMessage(activity, "回复评论失败");
			activity.contentEdit.setEnabled(true);
			activity.sendMenuItem.setEnabled(true);
			activity.sendLayout.setEnabled(true);
		}
	}
}
