/*
 * When the film play-info request fails, shows a purchase or membership prompt on the video
 * overlay. The prompt is chosen by the film's bmonth value. The listener then enables the overlay
 * and loads the preview video path.
 */
package com.m1905.mobilefree.act;

import android.text.Html;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FilmInfoErrorListener implements Response.ErrorListener {
	final FilmDetailsAct activity;

	FilmInfoErrorListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		switch (activity.vipDetail.getBmonth()) {
		default:
			break;

		case 0:
			// For bmonth 0, a logged-in VIP gets no hint, while anonymous and non-VIP users see
			// the pay-per-view price prompt.
			if (AppContext.getInstance().getUser() != null) {
				if (!AppContext.getInstance().getUser().isM1905VIP())
					activity.videoOverlay.showHint(Html.fromHtml((new StringBuilder())
							.append("本片为点播影片，单片点播价").append(activity.vipDetail.getPrice())
							.append("元，<font color='#1ba8dd'>立即购买</font>").toString()));
			}
			else {
				activity.videoOverlay.showHint(Html.fromHtml((new StringBuilder())
						.append("本片为点播影片，单片点播价").append(activity.vipDetail.getPrice())
						.append("元，<font color='#1ba8dd'>立即购买</font>").toString()));
			}
			break;

		// bmonth 1 shows the price prompt whatever the login or VIP state.
		case 1:
            activity.videoOverlay
                    .showHint(Html
                            .fromHtml((new StringBuilder())
                                    .append("本片为点播影片，单片点播价")
                                    .append(activity.vipDetail.getPrice())
                                    .append("元，<font color='#1ba8dd'>立即购买</font>")
                                    .toString()));
			break;

		case 2:
			// bmonth 2 shows the membership prompt, which has no price in it.
			activity.videoOverlay.showHint(Html.fromHtml("本片为会员影片，点击<font color='#1ba8dd'>开通会员</font>"));
			break;
		}
		// The overlay is enabled for every bmonth value, including values that set no hint.
		activity.videoOverlay.setEnabled(true);
		if (activity.vipDetail != null)
			activity.videoView.setVideoPath(activity.vipDetail.getPrevueurl());
	}
}
