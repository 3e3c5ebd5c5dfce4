/*
 * Turns a party response string into an EParty, decrypting it through JsonUtil when it is not
 * already JSON. The "message" and "res" parts fill the status fields, and the "data" object
 * supplies paging counts, an optional live entry and a video list. parseParty passes the raw
 * "data" text to parseMovies, which parses that object again and turns each key that is not a
 * paging or live field into one numbered video. Failures are logged, not thrown.
 */
package com.m1905.mobilefree.parser2;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EParty;
import com.m1905.mobilefree.dao.LiveParty;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.MovieIndexComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PartyParser {
    /**
     * Returns null when the input is empty. After that check the EParty already exists, so bad
     * JSON or a missing "message" or "res" still returns it, with only the fields set before the
     * exception.
     */
    public static EParty parseParty(String partyData) {
        EParty party = null;
        Logger.logError(JsonUtil.decryptIfNotJson(partyData));
        if (!TextUtils.isEmpty(partyData)) {
            try {
                party = new EParty();
                JSONObject json = new JSONObject(JsonUtil.decryptIfNotJson(partyData));
                // 取出信息
                party.setMessage(json.getString("message"));
                // 取出结果
                String result = json.getString("res");
                if (!AppUtils.isEmpty(result)) {
                    JSONObject resJson = new JSONObject(result);
                    party.setResult(resJson.optInt("result", -1));
                    party.setDid(resJson.optString(("did"), ""));
                    party.setSid(resJson.optString(("sid"), ""));
                    party.setUid(resJson.optString("uid", ""));
                }
                // 取出数据
                String data = json.optString("data", "");
                if (!AppUtils.isEmpty(data)) {
                    json = new JSONObject(data);
                    // -1 marks a count, page size or page index that the server left out.
                    party.setCount(json.optInt("count", -1));
                    party.setPs(json.optInt("ps", -1));
                    party.setPi(json.optInt("pi", -1));
                    String liveStr = json.optString("live", "");
                    if (!AppUtils.isEmpty(liveStr)) {
                        json = new JSONObject(liveStr);
                        LiveParty liveParty = new LiveParty();
                        liveParty.setTitle(json.optString("title", ""));
                        liveParty.setImg(json.optString("img", ""));
                        liveParty.setUrl(json.optString("url", ""));
                        party.setLiveParty(liveParty);
                    }
                    // The whole "data" text is passed because the videos sit beside count, ps, pi
                    // and live as sibling keys.
                    party.setLstVideos(parseMovies(data));
                }
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
            }
        }
        return party;
    }

    /**
     * Builds one BaseMovie per remaining key of the data object. For example,
     * {"pi":1,"ps":20,"count":2,"0":{...},"1":{...}} yields two movies, with index 0 and index 1.
     */
    private static List<BaseMovie> parseMovies(String partyData) {
        List<BaseMovie> lstVideo = new ArrayList<BaseMovie>();
        try {
            JSONObject json = new JSONObject(partyData);
            Iterator<?> it = json.keys();
            while (it.hasNext()) {
                Object key = it.next();
                // Every other key must hold an object and have an integer name. If it does not,
                // getJSONObject or parseInt throws, the loop stops, and only the videos already
                // read are kept.
                if (!key.toString().equalsIgnoreCase("pi")
                        && !key.toString().equalsIgnoreCase("ps")
                        && !key.toString().equalsIgnoreCase("count")
                        && !key.toString().equalsIgnoreCase("live")) {
                    JSONObject videoJsonObject = json
                            .getJSONObject(key.toString());
                    BaseMovie video = new BaseMovie();
                    video.setIndex(Integer.parseInt(key.toString()));
                    // The server's "id" becomes filmid, while its "filmid" becomes movieid below.
                    video.setFilmid(videoJsonObject.optString("id", "-1"));
                    video.setTitle(videoJsonObject.optString("title", ""));
                    video.setImg(videoJsonObject.optString("img", ""));
                    video.setShort_description(videoJsonObject
                            .optString("description", ""));
                    video.setType(videoJsonObject.optInt("type", -1));
                    video.setUrl(videoJsonObject.optString("url", ""));
                    video.setMovieid(videoJsonObject.optString("filmid", "0"));
                    video.setScore(videoJsonObject.optString("score", "0.0"));
                    video.setYears(videoJsonObject.optString("fruntime", ""));
                    video.setMtype(videoJsonObject.optString("mtype", ""));
                    video.setClime(videoJsonObject.optString("clime", ""));
                    lstVideo.add(video);
                }
            }
        } catch (Exception e) {
            Logger.logWarning(e.getMessage());
        }
        // Key iteration does not follow numeric order, so the list is reordered with
        // MovieIndexComparator. This also runs after an exception, on the partial list.
        Collections.sort(lstVideo, new MovieIndexComparator());
        return lstVideo;
    }
}
