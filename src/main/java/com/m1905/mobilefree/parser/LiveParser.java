/*
 * Turns a live-channel response into an ELive, decrypting it through JsonUtil when it is not
 * already JSON. The ELive holds the message, the res header fields (result, did, sid, uid), the
 * stream URL, a list of Week date entries and one EEpg per program-guide day. Each EEpg collects
 * its day's Epg programs from every key other than current and date. It marks programs whose id
 * equals current as playing, sorts them with EpgComparator and records where the first playing one
 * lands. A JSONException stops parsing and returns whatever was filled so far.
 */
package com.m1905.mobilefree.parser;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.EEpg;
import com.m1905.mobilefree.dao.ELive;
import com.m1905.mobilefree.dao.Epg;
import com.m1905.mobilefree.dao.Week;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.EpgComparator;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播相关解析类
 */
public class LiveParser {

	/**
	 * 解析直播信息
	 */
	public static ELive parseLive(String res) {
		// Stays null only for an empty response; otherwise an ELive is returned even when parsing
		// fails part way.
		ELive eLive = null;
		if (!TextUtils.isEmpty(res)) {// 如果返回内容不为空
			Logger.logError(res);
			try {
				eLive = new ELive();

				JSONObject o = new JSONObject(JsonUtil.decryptIfNotJson(res));
				Logger.logError(o.toString());
				//获取message
				eLive.setMessage(o.optString("message", ""));

				// getString throws when res or data is missing, which lands in the catch and
				// returns the ELive with only the fields set before that point.
				String resString = o.getString("res");
				if (!TextUtils.isEmpty(resString) && !resString.equals("{}")) {

					JSONObject resObj = new JSONObject(resString);
					eLive.setResult(resObj.has("result") ? StringUtils.toInt(
							resObj.getString("result"), -1) : -1);
					eLive.setDid(resObj.has("did") ? resObj.getString("did")
							: "");
					eLive.setSid(resObj.has("sid") ? resObj.getString("sid")
							: "");
					eLive.setUid(resObj.has("uid") ? resObj.getString("uid")
							: "");
				}
				String dataString = o.getString("data");
				// An empty data section ends parsing after the header, leaving liveurl, weeks and
				// guide unset.
				if (TextUtils.isEmpty(dataString) || dataString.equals("{}")) {
					Logger.logError("暂无相关信息");
					return eLive;
				}

				JSONObject dataObj = new JSONObject(dataString);
				eLive.setLiveurl(dataObj.has("liveurl") ? dataObj
						.getString("liveurl") : "");

				List<EEpg> eEpgs = new ArrayList<EEpg>();
			

				String weekListString = dataObj.optString("weeklist", "");
				if (!AppUtils.isEmpty(weekListString)) {
					JSONArray weekListArray = new JSONArray(weekListString);

					int total = weekListArray.length();

					List<Week> weekList = new ArrayList<Week>();

					for (int i = 0; i < total; i++) {

						JSONObject obj = weekListArray.getJSONObject(i);

						Week week = new Week();

						week.setDate(obj.optString("date", ""));
						week.setWeek(obj.optString("week", ""));

						weekList.add(week);
					}

					eLive.setWeekList(weekList);
				} else {
					// A missing weeklist leaves the week list null rather than empty.
					eLive.setWeekList(null);
				}

				String epgListStr = dataObj.optString("epglist", "");

				if (!AppUtils.isEmpty(epgListStr)) {
					JSONArray epgListArray = new JSONArray(epgListStr);

					int len = epgListArray.length();

					for (int i = 0; i < len; i++) {
						EEpg eEpg = new EEpg();
						JSONObject o2 = epgListArray.getJSONObject(i);

						// Without a current key no program is marked playing and currentIndex is
						// never set for this day.
						boolean isCurrent = o2.has("current");
						eEpg.setCurrent(o2.optInt("current", -1));
						eEpg.setDate(o2.optString("date", ""));

						Iterator<String> keyIterator = o2.keys();

						List<Epg> epgs = new ArrayList<Epg>();

						// Every key besides current and date must hold a program object; any other
						// value makes getJSONObject throw and ends the whole parse.
						while (keyIterator.hasNext()) {
							Object curObj = keyIterator.next();
							if (curObj.toString().equals("current")
									|| curObj.toString().equals("date")) {
								continue;
							}

							JSONObject e = o2.getJSONObject(curObj.toString());
							Epg epg = new Epg();

							epg.setId(e.optString("id", "-1"));
							epg.setTime(e.optString("time", ""));
							epg.setTitle(e.optString("title", ""));
							epg.setContentid(e.optString("contentid", "-1"));
							epg.setMovieid(e.optString("movieid", "0"));
							epg.setType(e.optInt("type", -1));

							// For example, current 3 and a program whose id is "3" mark that
							// program as playing.
							if (isCurrent
									&& Integer.parseInt(epg.getId()) == eEpg
											.getCurrent())
								epg.setPlaying(true);

							epgs.add(epg);
						}

						// 排序
						Collections.sort(epgs, new EpgComparator());

						// 获取当前时间所在的index
						if (isCurrent) {
							// Runs after sorting so the index points into the sorted list; if the
							// playing program sorts second, currentIndex becomes 1.
							for (int j = 0, size = epgs.size(); j < size; j++) {
								if (epgs.get(j).isPlaying()) {
									eEpg.setCurrentIndex(j);
									break;
								}
							}
						}

						eEpg.setEpgList(epgs);

						eEpgs.add(eEpg);
					}
				} else {
					eLive.seteEpgList(null);
				}
				eLive.seteEpgList(eEpgs);

			} catch (JSONException e) {// 解析出错
				e.printStackTrace(); 
			}
		}

		return eLive;
		
	}
	
}
