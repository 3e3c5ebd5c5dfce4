/*
 * Parses a topic-detail response into an ETopicDetail. It decrypts the text when needed, copies
 * "message" and the "res" status fields, then hands the "data" object text to parseDetail.
 * parseDetail fills a TopicDetail and builds its film and video lists with parseFilms and
 * parseVideos, both of which accept either a JSON array or a single object. Unlike the list
 * parsers, parseTopicDetail and parseDetail return null when an exception reaches them.
 */
package com.m1905.mobilefree.parser2;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.ETopicDetail;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailParser {
	/**
	 * Returns null for empty text, malformed JSON or a missing "data" key. "message" and "res" use
	 * opt lookups, so when they are absent the fields only keep their defaults.
	 */
	public static ETopicDetail parseTopicDetail(String data) {
		ETopicDetail detail = null;
		data = JsonUtil.decryptIfNotJson(data);
		// 判断是否为空
		if (!TextUtils.isEmpty(data)) {
			Logger.logError(data);
			try {
				detail = new ETopicDetail();
				JSONObject json = new JSONObject(data);
				// 取出信息
				detail.setMessage(json.optString("message", ""));
				// 取出结果
				String result = json.optString("res", "");
				if (!AppUtils.isEmpty(result)) {
					JSONObject resJson = new JSONObject(result);
					detail.setResult(resJson.optInt("result", -1));
					detail.setDid(resJson.optString("did", ""));
					detail.setSid(resJson.optString("sid", ""));
					detail.setUid(resJson.optString("uid", ""));
				}
				// 取出具体内容
				String content = json.getString("data");
				if (!AppUtils.isEmpty(content)) {
					detail.setDetail(parseDetail(content));
				}
			} catch (Exception e) {
				Logger.logWarning(e.getMessage());
				detail = null;
			}
		}
		return detail;
	}

	/**
	 * Returns null for empty content or JSON that cannot be parsed. Missing fields fall back to ""
	 * or, for typeid, to 0.
	 */
	protected static TopicDetail parseDetail(String content) {
		TopicDetail detail = null;
		try {
			// 判断是否为空
			if (!TextUtils.isEmpty(content)) {
				detail = new TopicDetail();
				JSONObject json = new JSONObject(content);
				detail.setTitle(json.optString("title", ""));
				detail.setIssn(json.optString("issn", ""));
				detail.setContent(json.optString("content", ""));
				detail.setTypeid(json.optInt("typeid", 0));
				detail.setUrl(json.optString("url", ""));
				detail.setSooUrl(json.optString("soonUrl", ""));
				detail.setHdUrl(json.optString("hdUrl", ""));
				detail.setShdUrl(json.optString("shdUrl", ""));
				detail.setIpadimg(json.optString("ipadimg", ""));
				detail.setImg(json.optString("ipadimg", ""));
				// optString turns the nested "film" array or object into its JSON text, which
				// parseFilms parses again. An absent key gives "" and so an empty list.
				detail.setFilm(parseFilms(detail, json.optString("film", "")));
				detail.setVideo(parseVideos(detail, json.optString("video", "")));
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
			detail = null;
		}
		return detail;
	}

	/**
	 * Creates Video inner-class instances through detail, so a null detail or empty text yields an
	 * empty list.
	 */
	protected static List<TopicDetail.Video> parseVideos(TopicDetail detail,
			String videosData) {
		List<TopicDetail.Video> videos = new ArrayList<TopicDetail.Video>();
		if (detail != null && !TextUtils.isEmpty(videosData)) {
			try {
				// The first character picks the shape. "[" means a list of videos, and "{" means a
				// single video that becomes a one-item list. Anything else, including text with
				// leading whitespace, returns an empty list.
				if (videosData.startsWith("[")) {
					JSONArray array = new JSONArray(videosData);
					JSONObject json = null;
					for (int i = 0, count = array.length(); i < count; i++) {
						// A non-object element throws and ends the loop, keeping only the videos
						// already added.
						json = array.getJSONObject(i);
						TopicDetail.Video video = detail.new Video();
						video.setVideoid(json.optString("videoid", "-1"));
						video.setTitle(json.optString("title", ""));
						video.setImg(json.optString("img", ""));
						video.setTime(json.optInt("time", 0));
						// Videos without a type default to 6, while films below default to 2.
						video.setType(json.optInt("type", 6));
						video.setSooUrl(json.optString("soonUrl", ""));
						video.setHdUrl(json.optString("hdUrl", ""));
						video.setShdUrl(json.optString("shdUrl", ""));
						videos.add(video);
					}
				} else if (videosData.startsWith("{")) {
					JSONObject json = new JSONObject(videosData);
					TopicDetail.Video video = detail.new Video();
					video.setVideoid(json.optString("videoid", "-1"));
					video.setTitle(json.optString("title", ""));
					video.setImg(json.optString("img", ""));
					video.setTime(json.optInt("time", 0));
					video.setType(json.optInt("type", 6));
					video.setSooUrl(json.optString("soonUrl", ""));
					video.setHdUrl(json.optString("hdUrl", ""));
					video.setShdUrl(json.optString("shdUrl", ""));
					videos.add(video);
				}
			} catch (Exception e) {
				Logger.logWarning(e.getMessage());
			}
		}
		return videos;
	}

	/**
	 * Follows the same array-or-object rule as parseVideos, with defaults of "-1" for filmid, "0"
	 * for movieid and "0.0" for score.
	 */
	protected static List<TopicDetail.Film> parseFilms(TopicDetail detail, String filmsData) {
		List<TopicDetail.Film> films = new ArrayList<TopicDetail.Film>();
		if (detail != null && !TextUtils.isEmpty(filmsData)) {
			try {
				if (filmsData.startsWith("[")) {
					JSONArray array = new JSONArray(filmsData);
					JSONObject json = null;
					for (int i = 0, count = array.length(); i < count; i++) {
						json = array.getJSONObject(i);
						TopicDetail.Film movie = detail.new Film();
						movie.setFilmid(json.optString("filmid", "-1"));
						movie.setTitle(json.optString("title", ""));
						movie.setImg(json.optString("img", ""));
						movie.setDescription(json.optString("description", ""));
						movie.setUrl(json.optString("url", ""));
						movie.setPower(json.optInt("power", 0));
						movie.setMovieid(json.optString("movieid", "0"));
						movie.setScore(json.optString("score", "0.0"));
						movie.setType(json.optInt("type", 2));
						films.add(movie);
					}
				} else if (filmsData.startsWith("{")) {
					JSONObject json = new JSONObject(filmsData);
					TopicDetail.Film movie = detail.new Film();
					movie.setFilmid(json.optString("filmid", "-1"));
					movie.setTitle(json.optString("title", ""));
					movie.setImg(json.optString("img", ""));
					movie.setDescription(json.optString("description", ""));
					movie.setUrl(json.optString("url", ""));
					movie.setPower(json.optInt("power", 0));
					movie.setMovieid(json.optString("movieid", "0"));
					movie.setScore(json.optString("score", "0.0"));
					movie.setType(json.optInt("type", 2));
					films.add(movie);
				}
			} catch (Exception e) {
				Logger.logWarning(e.getMessage());
			}
		}
		return films;
	}
}
