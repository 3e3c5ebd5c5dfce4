/*
 * Turns raw sync and upload response text into EBaseMovie and ESynResult objects. Both public
 * parsers pass the text through DesCipher.decrypt and return null when that gives empty text.
 * Otherwise they read a top-level message and a "res" string holding result, did, sid and uid. The
 * "data" part differs: a movie list for sync, an upload status for uploads. Parse errors are
 * logged, and the partly filled object is still returned.
 */
package com.m1905.mobilefree.sync;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.dao.ESynResult;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncResponseParser {
	public static EBaseMovie parseSyncResponse(Context context,
			String responseText) {
		EBaseMovie eBaseMovie = null;
		// The emptiness check runs on the decrypted text, so null means the decrypted body was
		// empty.
		responseText = DesCipher.decrypt(responseText);
		Logger.logInfo(responseText);
		if (TextUtils.isEmpty(responseText))
			return eBaseMovie;

		try {
			// From here on the object is non-null, so a malformed body still returns it with only
			// the fields set before the exception; callers must check result and status.
			eBaseMovie = new EBaseMovie();

			JSONObject jObj = new JSONObject(responseText);
			eBaseMovie.setMessage(jObj.optString("message",
					""));

			// optString returns a nested object as its JSON text, which is then parsed again
			// below.
			String json = jObj.optString("res", "");
			if (!AppUtils.isEmpty(json)) {
				JSONObject jSub = new JSONObject(json);
				// A present result goes through StringUtils.toInt; if the key is absent, the
				// result is -1.
				eBaseMovie.setResult((jSub.has("result")) ? StringUtils
						.toInt(jSub.getString("result")) : -1);
				eBaseMovie.setDid(jSub.optString("did", ""));
				eBaseMovie.setSid(jSub.optString("sid", ""));
				eBaseMovie.setUid(jSub.optString("uid", ""));
			}

			json = jObj.optString("data", "");
			if (!AppUtils.isEmpty(json)) {
				// parseMovieList handles its own errors, so a bad movie array gives an empty or
				// partial list without aborting this method.
				List<BaseMovie> lstBaseMovie = parseMovieList(context, json);
				eBaseMovie.setLstBaseMovies(lstBaseMovie);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}

		return eBaseMovie;
	}

	public static ESynResult parseUploadResult(Context context,
			String responseText) {
		ESynResult syncResult = null;
		// Same decrypt-then-check-empty order as parseSyncResponse; null is returned only for
		// empty decrypted text.
		responseText = DesCipher.decrypt(responseText);
		Logger.logInfo(responseText);
		if (TextUtils.isEmpty(responseText))
			return syncResult;

		try {
			syncResult = new ESynResult();

			JSONObject jObj = new JSONObject(responseText);
			syncResult.setMessage(jObj.optString("message",
					""));

			String json = jObj.optString("res", "");
			if (!AppUtils.isEmpty(json)) {
				JSONObject jSub = new JSONObject(json);
				syncResult.setResult((jSub.has("result")) ? StringUtils
						.toInt(jSub.getString("result")) : -1);
				syncResult.setDid(jSub.optString("did", ""));
				syncResult.setSid(jSub.optString("sid", ""));
				syncResult.setUid(jSub.optString("uid", ""));
			}

			// The upload status lives inside data: status defaults to -1 and user_code to "0", so
			// a data block missing status fails the listeners' status == 0 test.
			json = jObj.optString("data", "");
			if (!AppUtils.isEmpty(json)) {
				JSONObject jSub = new JSONObject(json);
				syncResult.setUsercode(jSub.optString("user_code", "0"));
				syncResult.setBucket(jSub.optString("bucket", ""));
				syncResult.setStatus(jSub.optInt("status", -1));
				syncResult.setMsg(jSub.optString("message", ""));
			}

		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}

		return syncResult;
	}

	/**
	 * Reads the "movie" array from the data string into BaseMovie objects and returns an empty
	 * list if the key is absent. Missing fields fall back to defaults such as type 7 and watch
	 * time 0. An exception partway through keeps the movies already added.
	 */
	private static List<BaseMovie> parseMovieList(Context context,
			String json) {
		List<BaseMovie> lstBaseMovie = new ArrayList<BaseMovie>();

		try {
			JSONObject jObj = new JSONObject(json);
			if (!jObj.has("movie"))
				return lstBaseMovie;

			JSONArray jArr = jObj.getJSONArray("movie");
			int count = jArr.length();
			for (int index = 0; index < count; index++) {
				JSONObject jSub = jArr.getJSONObject(index);

				BaseMovie baseMovie = new BaseMovie();
				baseMovie.setFilmid(jSub.optString("filmid", "0"));
				baseMovie.setTitle(jSub.optString("title", ""));
				// The JSON key stageurl fills shareurl, and prevueurl later fills playurl.
				baseMovie.setShareurl(jSub.optString("stageurl", ""));
				baseMovie.setScore(jSub.optString("score", "0.0"));
				baseMovie.setPrice(jSub.optString("price", ""));
				baseMovie.setBmonth(jSub.optInt("bmonth", -1));
				baseMovie.setActor(jSub.optString("actor", ""));
				baseMovie.setDirectior(jSub.optString("directior", ""));
				baseMovie.setYears(jSub.optString("years", ""));
				baseMovie.setShort_description(jSub.optString(
						"short_description", ""));
				baseMovie.setMtype(jSub.optString("mtype", ""));
				baseMovie.setMovieid(jSub.optString("movieid", "0"));
				baseMovie.setImg(jSub.optString("img", ""));
				baseMovie.setFlackthumb(jSub.optString("flackthumb", ""));
				baseMovie.setType(jSub.optInt("type",
						7));
				baseMovie.setUrl(jSub.optString("url", ""));
				baseMovie.setPlayurl(jSub.optString("prevueurl", ""));
				baseMovie.setAddtime(jSub.optString("addtime", ""));
				baseMovie.setTerminal(jSub.optString("terminal", ""));
				
				// stat becomes the watch time, the same value buildUploadJson writes back under
				// stat.
				baseMovie.setWatchTime(jSub.optLong("stat", 0));

				lstBaseMovie.add(baseMovie);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}

		return lstBaseMovie;
	}
}
