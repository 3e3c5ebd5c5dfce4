/*
 * Turns server JSON strings into hot news, news detail and picture-list model objects. Each public
 * entry point passes the raw string through JsonUtil.decryptIfNotJson and reads the shared message
 * and res envelope. It then walks the data section with private helpers that map keyed child
 * objects into lists. Public methods return null for empty input. A JSONException part way through
 * is printed, and the partly filled object is still returned.
 */
package com.m1905.mobilefree.parser;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.EHotNews;
import com.m1905.mobilefree.dao.ENews;
import com.m1905.mobilefree.dao.ENewsDetail;
import com.m1905.mobilefree.dao.EPicList;
import com.m1905.mobilefree.dao.News;
import com.m1905.mobilefree.dao.Picture;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NewsIndexComparator;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsonParser {
	public static EHotNews parseHotNews(String mHotNewJson) {
		EHotNews eHotNews = null;
		try {
			if (!TextUtils.isEmpty(mHotNewJson)) {
				
				// The input goes through decryptIfNotJson here for the log line and again below
				// for parsing.
				Logger.logInfo(JsonUtil.decryptIfNotJson(mHotNewJson));
				
				eHotNews = new EHotNews();
				JSONObject jObject = new JSONObject(
						JsonUtil.decryptIfNotJson(mHotNewJson));
				eHotNews.setMessage(jObject.optString("message", ""));

				// getString throws when res is missing, so such a response ends parsing with only
				// message set; res is read as text and reparsed so that an empty object "{}" can
				// be skipped.
				String sResObj = jObject.getString("res");
				if (!TextUtils.isEmpty(sResObj)
						&& !sResObj.equals("{}")) {
					JSONObject jResObj = new JSONObject(sResObj);
					// result is read as a string and converted by StringUtils.toIntOrDefault with
					// -1 as the fallback; each absent key gets -1 or an empty string.
					eHotNews.setResult(jResObj.has("result")?StringUtils.toIntOrDefault(jResObj.getString("result"), -1):-1);
					eHotNews.setDid(jResObj.has("did")?jResObj.getString("did"):"");
					eHotNews.setSid(jResObj.has("sid")?jResObj.getString("sid"):"");
					eHotNews.setUid(jResObj.has("uid")?jResObj.getString("uid"):"");
				}

				// data and data.topList must be objects and data.latestlist an array, or the
				// JSONException leaves the top and latest lists unset.
				JSONObject jDataObj = jObject.getJSONObject("data");
				JSONObject jTopList = jDataObj
						.getJSONObject("topList");
				eHotNews.setTopListTitle(jTopList.optString("title", ""));

				JSONArray jLatestList = jDataObj
						.getJSONArray("latestlist");
				eHotNews.setTopList(parseTopList(jTopList));
				eHotNews.setLatestList(parseNewsList(jLatestList));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return eHotNews;
	}

	private static List<News> parseTopList(JSONObject jTopList)
			throws JSONException {
		List<News> tops = new ArrayList<News>();
		// Every key of topList except title is expected to hold a news object; getJSONObject
		// throws on any other value, which abandons the rest of the hot news parse.
		Iterator<?> ite = jTopList.keys();
		while (ite.hasNext()) {
			Object o = ite.next();
			if (!o.toString().equals("title")) {
				JSONObject jItem = jTopList.getJSONObject(o.toString());
				News news = new News();
				news.setTitle(jItem.optString("title", ""));
				news.setDescription(jItem.optString("desc", ""));
				news.setId(jItem.optInt("id", -1));
				news.setImg(jItem.optString("img", ""));
				news.setType(jItem.optInt("type", -1));
				news.setUrl(jItem.optString("url", ""));
				tops.add(news);
			}
		}
		return tops;
	}

	private static List<ENews> parseNewsList(JSONArray jLatestList)
			throws JSONException {
		List<ENews> lstNews = new ArrayList<ENews>();
		int iCount = jLatestList.length();
		for (int i = 0; i < iCount; i++) {
			// Entries whose text is empty or the literal null are skipped, so the result can be
			// shorter than the array.
			String sENews = jLatestList.getString(i);
			if (!TextUtils.isEmpty(sENews) && !sENews.equals("null")) {
				JSONObject jENews = new JSONObject(sENews);
				ENews eNews = new ENews();
				eNews.setTitle(jENews.optString("title", ""));
				eNews.setDate(jENews.optString("date", ""));
				eNews.setNewsList(parseNewsItems(jENews));
				lstNews.add(eNews);
			}
		}
		return lstNews;
	}

	private static List<News> parseNewsItems(JSONObject jENews)
			throws JSONException {
		List<News> news = new ArrayList<News>();
		Iterator<?> ite = jENews.keys();
		while (ite.hasNext()) {
			Object o = ite.next();
			if (!o.toString().equals("title")
					&& !o.toString().equals("date")) {
				JSONObject jItem = jENews.getJSONObject(o.toString());
				News n = new News();
				// Keys other than title and date must be integer strings, and each becomes the
				// item's index, e.g. key "3" gives index 3; Integer.parseInt throws
				// NumberFormatException otherwise, which is not a JSONException.
				n.setIndex(Integer.parseInt(o.toString()));
				n.setTitle(jItem.optString("title", ""));
				n.setDescription(jItem.optString("desc", ""));
				n.setId(jItem.optInt("id", -1));
				n.setImg(jItem.optString("img", ""));
				n.setType(jItem.optInt("type", -1));
				n.setUrl(jItem.optString("url", ""));
				news.add(n);
			}
		}
		// Sorting with NewsIndexComparator after every index is set makes the result independent
		// of the key iteration order.
		Collections.sort(news, new NewsIndexComparator());
		return news;
	}

	public static ENewsDetail parseNewsDetail(String mNewDetailJson) {
		ENewsDetail eNewsDetail = null;
		try {
			if (!TextUtils.isEmpty(mNewDetailJson)) {
				
				Logger.logError(JsonUtil.decryptIfNotJson(mNewDetailJson));
				
				eNewsDetail = new ENewsDetail();
				JSONObject jObject = new JSONObject(
						JsonUtil.decryptIfNotJson(mNewDetailJson));
				eNewsDetail.setMessage(jObject.optString("message", ""));

				String sResObj = jObject.getString("res");
				if (!TextUtils.isEmpty(sResObj)
						&& !sResObj.equals("{}")) {
					JSONObject jResObj = new JSONObject(sResObj);
					eNewsDetail.setResult(jResObj.has("result")?StringUtils.toIntOrDefault(jResObj.getString("result"), -1):-1);
					eNewsDetail.setDid(jResObj.has("did")?jResObj.getString("did"):"");
					eNewsDetail.setSid(jResObj.has("sid")?jResObj.getString("sid"):"");
					eNewsDetail.setUid(jResObj.has("uid")?jResObj.getString("uid"):"");
				}
				
				// data is read as text first so that an empty value or an empty array "[]" can be
				// told apart from an object; in that case id is set to -1 as the only marker of no
				// detail.
				String sDtObj = jObject.optString("data", "");
				if (!TextUtils.isEmpty(sDtObj)&&!"[]".equals(sDtObj)) {
					// A non-empty data value that is not an object makes getJSONObject throw,
					// leaving the detail with only the envelope fields.
					JSONObject jDataObj = jObject
							.getJSONObject("data");
					eNewsDetail.setId(jDataObj.optInt("id", -1));
					eNewsDetail.setTitle(jDataObj.optString("title", ""));
					eNewsDetail.setImg(jDataObj.optString("img", ""));
					eNewsDetail.setType(jDataObj.optInt("type", -1));
					// The stage URL comes from the key stateurl, and the description comes from
					// content.
					eNewsDetail.setStageurl(jDataObj
							.optString("stateurl", ""));
					eNewsDetail.setDescription(jDataObj.optString(
							"content", ""));
					eNewsDetail.setUrl(jDataObj.optString("url", ""));
					eNewsDetail.setPlayurl(jDataObj.optString("playUrl",
							""));
					eNewsDetail
							.setPicid(jDataObj.optString("picid", ""));
					eNewsDetail.setShareurl(jDataObj.optString("shareurl", ""));
				} else {
					eNewsDetail.setId(-1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return eNewsDetail;
	}

	// photo picture
	public static EPicList parsePicList(String mPicListJson) {
		EPicList eList = null;
		try {
			if (!TextUtils.isEmpty(mPicListJson)) {
				eList = new EPicList();
				JSONObject jObject = new JSONObject(
						JsonUtil.decryptIfNotJson(mPicListJson));
				eList.setMessage(jObject.optString("message", ""));

				String sResObj = jObject.getString("res");
				if (!TextUtils.isEmpty(sResObj)
						&& !sResObj.equals("{}")) {
					JSONObject jResObj = new JSONObject(sResObj);
					eList.setResult(jResObj.has("result")?StringUtils.toIntOrDefault(jResObj.getString("result"), -1):-1);
					eList.setDid(jResObj.has("did")?jResObj.getString("did"):"");
					eList.setSid(jResObj.has("sid")?jResObj.getString("sid"):"");
					eList.setUid(jResObj.has("uid")?jResObj.getString("uid"):"");
				}
				
				JSONObject jObjData = jObject.getJSONObject("data");
				// count, pi and ps default to -1 when absent.
				eList.setCount(jObjData.optInt("count", -1));
				eList.setPi(jObjData.optInt("pi", -1));
				eList.setPs(jObjData.optInt("ps", -1));
				eList.setPictureList(parsePictures(jObjData));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return eList;
	}

	private static ArrayList<Picture> parsePictures(JSONObject jObjData)
			throws JSONException {
		ArrayList<Picture> pictures = new ArrayList<Picture>();
		Iterator<?> ite = jObjData.keys();
		while (ite.hasNext()) {
			Object o = ite.next();
			// Every data key other than count, pi and ps is treated as one picture object, and a
			// non-object value throws and ends the parse.
			if (!o.toString().equals("count")
					&& !o.toString().equals("pi")
					&& !o.toString().equals("ps")) {
				JSONObject jItem = jObjData.getJSONObject(o.toString());
				Picture p = new Picture();
				p.setId(jItem.optInt("id", -1));
				p.setPicUrl(jItem.optString("picUrl", ""));
				p.setThumbUrl(jItem.optString("thumbUrl", ""));
				p.setTitle(jItem.optString("title", ""));
				pictures.add(p);
			}
		}
		return pictures;
	}
}
