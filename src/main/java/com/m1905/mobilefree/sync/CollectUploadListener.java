/*
 * Handles the favorites upload response. Success requires a parsed result with RESULT_OK, status
 * 0, and a user code equal to the uploading user. On success, each uploaded movie's pending sync
 * row is deleted by film ID and op. Either way it continues with syncCollect, so an upload is
 * always followed by a sync.
 */
package com.m1905.mobilefree.sync;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.ESynResult;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;

class CollectUploadListener implements Response.Listener<String> {
	final RecordService service;
	private final String userId;
	private final List movies;

	CollectUploadListener(final RecordService service,
			final String userId, final List collects) {
		this.service = service;
		this.userId = userId;
		this.movies = collects;
	}
	@Override
	public void onResponse(String response) {
		ESynResult result = SyncResponseParser.parseUploadResult(
				service.getApplicationContext(), response);
		// The user-code test rejects a reply for another account; for example, a data block with
		// no user_code parses to "0", so nothing is deleted unless userId is "0".
		boolean successed = (result != null && result.getResult() == Result.RESULT_OK
				&& result.getStatus() == 0
				&& !StringUtils.isEmpty(result.getUsercode()) && result
					.getUsercode().equals(userId));
		if (successed) {
			for (BaseMovie baseMovie : (List<BaseMovie>) movies) {
				service.movieDao.deleteSyncCollect(userId, baseMovie.getFilmid(), baseMovie.getOp());
			}
			Logger.logInfo("收藏--上传成功");
		} else {
			Logger.logInfo("收藏--上传失败");
		}

		service.syncCollect();
	}
}
