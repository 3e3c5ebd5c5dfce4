/*
 * Handles the play-history sync response in the same way as the favorites sync. When the parsed
 * result is RESULT_OK with status 0, it deletes the user's local play log and rebuilds it from the
 * server list plus pending local "add" rows. The SYNC_HISTORY intent is broadcast whatever the
 * outcome.
 */
package com.m1905.mobilefree.sync;

import android.content.Intent;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.Logger;

import java.util.ArrayList;
import java.util.List;

class HistorySyncListener implements Response.Listener<String>{
	final RecordService service;
	private final String userId;
	private final Intent intent;

	HistorySyncListener(final RecordService service,
			final String newUserId, final Intent i) {
		this.service = service;
		userId = newUserId;
		intent = i;
	}
	@Override
	public void onResponse(String response) {
		EBaseMovie eRes = SyncResponseParser.parseSyncResponse(
				service.getApplicationContext(), response);
		boolean successed = (eRes != null && eRes.getResult() == Result.RESULT_OK && eRes
				.getStatus() == 0);
		if (successed) {
			// Clearing the user's play log first means the loop below fully rebuilds it.
			service.movieDao.deletePlaylog(userId, null);

			// 合并服务器数据与本地待上传的新增记录，跳过本地已标记删除的
			List<BaseMovie> lstMovie = new ArrayList<BaseMovie>();
			lstMovie.addAll(eRes.getLstBaseMovies());
			lstMovie.addAll(service.movieDao.getSyncPlaylog(userId,
					"add", null));

			for (BaseMovie json : lstMovie) {
				if (json == null)
					continue;
				// The pending-deletion check here uses removeSyncPlaylog; a true result skips the
				// film, otherwise savePlaylog stores it for the user.
				if (!service.movieDao.removeSyncPlaylog(userId,
						"del", json.getFilmid()))
					service.movieDao.savePlaylog(json, userId, false);
			}

			Logger.logInfo("历史记录--同步成功");
		} else {
			Logger.logInfo("历史记录--同步失败");
		}

		service.getApplicationContext().sendBroadcast(intent);
	}
}
