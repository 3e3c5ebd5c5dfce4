/*
 * Parses a related-titles response into an EReleated whose data is a list of Releated items read
 * from the "movie" array under "data". The text first goes through JsonUtil.decryptIfNotJson. Then
 * "message" is stored and "res" is read, and parseReleatedList walks the array, calling
 * parseReleatedItem for each element. Each level logs and swallows its own exceptions, so callers
 * get a partial or empty result rather than an error.
 */
package com.m1905.mobilefree.parser2;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.EReleated;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleatedParser {
    /**
     * Returns null when the decrypted text is empty. Otherwise the EReleated exists, and a missing
     * "message" or "res" key ends parsing with data left unset.
     */
    public static EReleated parseReleated(String data) {
        EReleated eReleated = null;
        data = JsonUtil.decryptIfNotJson(data);
        Logger.logError(data);
        // 判断是否为空
        if (!TextUtils.isEmpty(data)) {
            try {
                eReleated = new EReleated();
                JSONObject json = new JSONObject(data);
                // 取出信息
                eReleated.setMessage(json.getString("message"));
                // 取出结果
                String result = json.getString("res");
                if (!AppUtils.isEmpty(result)) {
                    JSONObject resJson = new JSONObject(result);
                    Result r = new Result();
                    r.setResult(resJson.optInt("result", -1));
                    r.setDid(resJson.optString(("did"), ""));
                    r.setSid(resJson.optString(("sid"), ""));
                    r.setUid(resJson.optString("uid", ""));
                }
                // 取出数据
                String dt = json.optString("data", "");
                if (!AppUtils.isEmpty(dt)) {
                    eReleated.setData(parseReleatedList(eReleated, dt));
                }
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
            }
        }
        return eReleated;
    }

    /**
     * Needs a non-null eReleated because each item is an inner-class instance created through it.
     * A null holder, empty data or a missing "movie" array gives an empty list.
     */
    public static List<EReleated.Releated> parseReleatedList(EReleated eReleated, String data) {
        List<EReleated.Releated> releateds = new ArrayList<>();
        if (eReleated != null && !TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray array = json.getJSONArray("movie");
                JSONObject item = null;
                EReleated.Releated releated = null;
                for (int i = 0, count = array.length(); i < count; i++) {
                    // An element that is not an object throws here and ends the loop, keeping the
                    // items added before it.
                    item = array.getJSONObject(i);
                    releated = parseReleatedItem(eReleated, item);
                    if (releated != null) {
                        releateds.add(releated);
                    }
                }
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
            }
        }
        return releateds;
    }

    public static EReleated.Releated parseReleatedItem(EReleated eReleated, JSONObject item) {
        EReleated.Releated releated = null;
        if (eReleated != null && item != null) {
            try {
                // The qualified new binds the item to its EReleated holder.
                releated = eReleated.new Releated();
                releated.setId(item.optInt("filmid", -1));
                // Items without a type default to 7, and missing ids default to -1.
                releated.setType(item.optInt("type", 7));
                releated.setTitle(item.optString("title", ""));
                releated.setImg(item.optString("img", ""));
                releated.setStarring(item.optString("actor", ""));
                releated.setDirector(item.optString("directior", ""));
                releated.setDescription(item.optString("short_description", ""));
                releated.setAreas(item.optString("clime", ""));
                releated.setMtype(item.optString("mtype", ""));
                releated.setUrl(item.optString("url", ""));
                releated.setMdbid(item.optInt("movieid", -1));
                releated.setScore(item.optDouble("score", 0));
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
                releated = null;
            }
        }
        return releated;
    }
}
