/*
 * Builds a HomePage from an encrypted server response and falls back to a serialized cache stored
 * under index_homepage. parseHomePage decrypts the body and reads message, res and data. It turns
 * data's datalist into movie groups through parseMovieGroups, and each group's movie array into
 * BaseMovie items through parseMovieList, then writes the result back to the cache. The cache is
 * read instead when offline, when a copy is cached and checkCheck is false, when the decrypted
 * text or the data is empty, or when parsing throws.
 */
package com.m1905.mobilefree.parser;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.dao.HomePage;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.SerialCache;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageParser {
	public static HomePage parseHomePage(String result, Context context,
			boolean checkCheck) {
		// Parse the response only when online and the cache is missing or a refresh is forced
		boolean parseResponse = NetworkUtil.isNetworkAvailable()
				&& (!SerialCache.hasCache("index_homepage") || checkCheck);
		// Decryption runs even when the result will be ignored in favour of the cache.
		String decryptRootData = DesCipher.decrypt(result);
		Logger.logError(decryptRootData);
		try {
			HomePage obj = null;
			if (parseResponse) {
				if (!StringUtils.isEmpty(decryptRootData)) {
					obj = new HomePage();
					JSONObject jsonRoot = new JSONObject(decryptRootData);
					// getString throws when message or data is absent, which lands in the catch
					// and returns the cached copy.
					String message = jsonRoot.getString("message");
					obj.setMessage(message);
					String sRes = jsonRoot.getString("res");
					if (!TextUtils.isEmpty(sRes) && !sRes.equals("{}")) {
						JSONObject jsonRes = new JSONObject(sRes);
						// A missing or non-integer result becomes -1, and a missing did, sid or
						// uid becomes an empty string.
						obj.setResult(jsonRes.has("result") ? StringUtils
								.parseIntOrDefault(jsonRes.getString("result"),
										-1) : -1);
						obj.setDid(jsonRes.has("did") ? jsonRes
								.getString("did") : "");
						obj.setSid(jsonRes.has("sid") ? jsonRes
								.getString("sid") : "");
						obj.setUid(jsonRes.has("uid") ? jsonRes
								.getString("uid") : "");

					}
					String sData = jsonRoot.getString("data");
					if (!TextUtils.isEmpty(sData) && !sData.equals("{}")
							&& !sData.equalsIgnoreCase("false")) {
						obj.setLstEBaseMovies(parseMovieGroups(sData));
					} else {
						// This replaces the object being built, so the message and res values just
						// parsed are lost. The cached copy is then written back, changed only in
						// its cache key.
						obj = (HomePage) SerialCache.readCache("index_homepage");
					}
					obj.setCacheKey("index_homepage");
					SerialCache.writeCache(obj, "index_homepage");
				} else {
					obj = (HomePage) SerialCache.readCache("index_homepage");
				}
			} else {
				obj = (HomePage) SerialCache.readCache("index_homepage");
			}
			return obj;
		} catch (Exception e) {
			// A parse error never yields a partial HomePage; the cached copy is returned instead.
			Logger.logWarning(e.getMessage());
			return (HomePage) SerialCache.readCache("index_homepage");
		}
	}

	/**
	 * Items are added as they are parsed, so if entry i throws, the list holds only entries 0 to
	 * i-1. A missing movie key gives an empty list, and absent fields take the defaults shown,
	 * such as type 7 and bmonth -1.
	 */
	public static List<BaseMovie> parseMovieList(String data) {
		List<BaseMovie> lst = new ArrayList<BaseMovie>();
		try {
			JSONObject jsonResult = new JSONObject(data);
			if (jsonResult.has("movie")) {
				JSONArray jsonMovies = jsonResult.getJSONArray("movie");
				int len = jsonMovies.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonMovie = jsonMovies.getJSONObject(i);
					BaseMovie obj = new BaseMovie();
					obj.setFilmid(jsonMovie.optString("filmid", "0"));
					obj.setTitle(jsonMovie.optString("title", ""));
					obj.setShareurl(jsonMovie.optString("stageurl", ""));
					obj.setScore(jsonMovie.optString("score", "0.0"));
					obj.setPrice(jsonMovie.optString("price", ""));
					obj.setBmonth(jsonMovie.optInt("bmonth", -1));
					obj.setActor(jsonMovie.optString("actor", ""));
					obj.setDirectior(jsonMovie.optString("directior", ""));
					obj.setYears(jsonMovie.optString("years", ""));
					obj.setShort_description(jsonMovie.optString(
							"short_description", ""));
					obj.setMtype(jsonMovie.optString("mtype", ""));
					obj.setMovieid(jsonMovie.optString("movieid", "0"));
					obj.setImg(jsonMovie.optString("img", ""));
					obj.setType(jsonMovie.optInt("type", 7));
					obj.setUrl(jsonMovie.optString("url", ""));
					obj.setDuration(jsonMovie.optString("duration", "0"));
					obj.setShareurl(jsonMovie.optString("shareurl", ""));
					lst.add(obj);
				}
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lst;
	}

	private static List<EBaseMovie> parseMovieGroups(String result) {
		List<EBaseMovie> lst = new ArrayList<EBaseMovie>();
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (jsonResult.has("datalist")) {
				JSONArray arrDataList = jsonResult.getJSONArray("datalist");
				int len = arrDataList.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonData = arrDataList.getJSONObject(i);
					EBaseMovie obj = new EBaseMovie();
					obj.setTitle(jsonData.optString("title", ""));
					obj.setId(jsonData.optString("id", "0"));
					// The group object is serialized again so parseMovieList can read its movie
					// array. A failure inside one group leaves that group with an empty or partial
					// movie list but keeps the group itself.
					obj.setLstBaseMovies(parseMovieList(jsonData.toString()));
					lst.add(obj);
				}
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lst;
	}
}
