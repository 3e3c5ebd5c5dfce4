/*
 * Handles the play-info response for a film by parsing it into the activity's vipPlay. A code of
 * "1" with a turnoff value starts playback; any other response shows the same purchase or
 * membership prompts as FilmInfoErrorListener and plays the preview. With turnoff "off", it loads
 * the saved watch time and three quality URIs directly. With "on", PlayUrlResolver parses the
 * playlist on a background thread and posts message 108 to the activity handler.
 */
package com.m1905.mobilefree.act;

import android.net.Uri;
import android.text.Html;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

import java.util.HashMap;

class FilmInfoListener implements Response.Listener<String> {
	final FilmDetailsAct activity;

	FilmInfoListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onResponse(String s) {
		activity.vipPlay = MovieParser.loadVipVideoPlay(activity, s);
		// A failed parse or a non-zero result returns early, so no hint is shown, no preview is
		// loaded and nothing plays.
		if (activity.vipPlay == null
				|| activity.vipPlay.getResult() != 0)
			return;
		// Playback needs a non-empty code equal to "1" and a non-empty turnoff; every other
		// response takes the prompt branch below.
		if (!StringUtils.isEmpty(activity.vipPlay.getCode())
				&& "1".equals(activity.vipPlay.getCode())
				&& !StringUtils.isEmpty(activity.vipPlay.getTurnoff())) {
			int bmonth = activity.vipDetail.getBmonth();
			// For bmonth 1, the 48-hour purchase notice stays up for 3000 ms before message 3
			// reaches the handler; other values send message 3 at once.
			if (bmonth == 1) {
				activity.videoOverlay
						.showHint(Html
								.fromHtml("购买成功，有效播放期为48小时，感谢支持!"));
				activity.handler
						.sendEmptyMessageDelayed(3, 3000L);
			} else {
				activity.handler.sendEmptyMessage(3);
			}

			// Turnoff values other than off or on (ignoring case) skip playback setup but still
			// log the paid-play event.
			if(activity.vipPlay .getTurnoff().equalsIgnoreCase("off")){
				// Without a logged-in user, watch history is looked up under the fixed id "m1905".
				final String userId = AppContext.getInstance().getUser() !=null ?AppContext.getInstance().getUser().getUserId(): "m1905" ;
				// The stored watch time is scaled by 1000 into playProgress, so 90 becomes 90000.
				activity.playProgress = activity.historyDao.getWatchTime(userId,String.valueOf(activity.filmId)) * 1000L ;
				activity.imgUrl = activity.vipDetail.getImg();
				// Keys 0, 1 and 2 carry the SHD, HD and soon URLs, and the video view receives all
				// three together.
				final HashMap<Integer, Uri> hashmap = new HashMap<>();
				hashmap.put(Integer.valueOf(0), Uri.parse(activity.vipPlay.getShdUrl()));
				hashmap.put(Integer.valueOf(1), Uri.parse(activity.vipPlay.getHdUrl()));
				hashmap.put(Integer.valueOf(2), Uri.parse(activity.vipPlay.getSoonUrl()));
				activity.videoView.setVideoURI(hashmap);
				activity.refreshProgressText();
			} else if(activity.vipPlay.getTurnoff().equalsIgnoreCase("on")){
				if (!StringUtils.isEmpty(activity.vipPlay.getPalyurl())) {
					// Playlist parsing runs off the main thread, and the resolver reports back
					// only through the activity handler.
					new Thread(new PlayUrlResolver(this)).start();
				} else {
					// An empty playurl falls back to the same three-URL map as the off case.
					Logger.logWarning("播放地址playurl为空");
					final HashMap<Integer, Uri> hashmap1 = new HashMap<>();
					hashmap1.put(Integer.valueOf(0), Uri.parse(activity.vipPlay.getShdUrl()));
					hashmap1.put(Integer.valueOf(1), Uri.parse(activity.vipPlay.getHdUrl()));
					hashmap1.put(Integer.valueOf(2), Uri.parse(activity.vipPlay.getSoonUrl()));
					activity.videoView.setVideoURI(hashmap1);
					activity.refreshProgressText();
				}
			}

			// The paid-play event is logged for every response that passed the code and turnoff
			// check, whichever turnoff branch ran.
			AnalyticsEvents.onPaidPlay(activity, activity.filmId,
					activity.vipPlay.getTitle());
		} else {
			// Prompt selection here matches FilmInfoErrorListener case by case: bmonth 0 skips
			// VIPs, 1 always shows the price, and 2 shows the membership prompt.
			switch (activity.vipDetail.getBmonth()) {
			default:
				break;

			case 0:
				 if (AppContext.getInstance().getUser() != null) {
				 if (!AppContext.getInstance().getUser().isM1905VIP())
				 activity.videoOverlay.showHint(Html.fromHtml((new
				 StringBuilder()).append("本片为点播影片，单片点播价")
				 .append(activity.vipDetail.getPrice())
				 .append("元，<font color='#1ba8dd'>立即购买</font>").toString()));
				 }
				 else {
				 activity.videoOverlay.showHint(Html.fromHtml((new
				 StringBuilder()).append("本片为点播影片，单片点播价")
				 .append(activity.vipDetail.getPrice())
				 .append("元，<font color='#1ba8dd'>立即购买</font>").toString()));
				 }
				break;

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
				activity.videoOverlay.showHint(Html.fromHtml("本片为会员影片，点击<font color='#1ba8dd'>开通会员</font>"));
				break;
			}
			activity.videoOverlay.setEnabled(true);
			activity.videoView.setVideoPath(activity.vipDetail.getPrevueurl());
		}
	}
}
