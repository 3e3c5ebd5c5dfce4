/*
 * On a user-change broadcast with a logged-in user, moves every favorite and play-history record
 * stored under the fixed "m1905" key to the new user's ID. Each record is re-added for the new
 * user before its old row is removed. It then starts RecordService with cmd 1, which uploads
 * history and favorites and follows each upload with a sync. onUserChangeFinished runs afterwards
 * whether or not a user is present.
 */
package com.m1905.mobilefree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.sync.RecordService;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: UserChangedReceiver
 * @Description: 用户改变广播接收者
 * 
 */
public class UserChangedReceiver extends BroadcastReceiver {
	/**
	 * 用户改变操作完成回调
	 */
	public void onUserChangeFinished() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 这里开启异步服务，处理登录后的 收藏和同步记录的合并 等。同时要将 本地未同步的数据全部copy一份
		// 放到user-id的位置上
		if (AppContext.getInstance().getUser() != null) {
			MovieRecordDao mrd = new MovieRecordDao(context);

			final String newUserId = AppContext.getInstance().getUser()
					.getUserId();

			// The DAO results are copied into a new list before the loop adds and removes rows for
			// each movie.
			List<BaseMovie> lstCollect = new ArrayList<BaseMovie>();
			lstCollect.addAll(mrd.getCollect(
					"m1905", null));
			for (BaseMovie movie : lstCollect) {
				mrd.addCollect(movie, newUserId, true);
				mrd.removeCollectRecord("m1905",
						movie.getFilmid(), false);
			}
			lstCollect.clear();

			List<BaseMovie> lstPlaylog = new ArrayList<BaseMovie>();
			lstPlaylog.addAll(mrd.getPlaylog(
					"m1905", null));
			for (BaseMovie movie : lstPlaylog) {
				mrd.addPlaylog(movie, newUserId, true);
				mrd.removePlaylog("m1905",
						movie.getFilmid(), false);
			}
			lstPlaylog.clear();

			// cmd 1 makes RecordService.dispatchCommand call uploadHistory and then uploadCollect.
			Intent i = new Intent(context, RecordService.class);
			i.putExtra("cmd",
					1);
			context.startService(i);
		}

		// Runs even when no user is logged in; it is an empty public hook that subclasses can
		// override.
		onUserChangeFinished();
	}

}
