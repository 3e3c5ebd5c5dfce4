/*
 * Turns JSON response text into model objects for on-demand and VIP video details, VIP play data,
 * VIP video lists, film comment pages and comment-post replies. The load methods check
 * NetworkUtil.isNetworkAvailable and, for lists and comments, whether SerialCache already holds an
 * entry under a key built from the request arguments, then hand the text to the matching parser.
 * Each parser reads the same envelope: a top-level "message", a nested "res" object (result, did,
 * sid, uid) and a nested "data" object. Errors are logged, not thrown. SerialCache is the only
 * shared state: loadBaseMovie writes to it, and loadBaseMovie and loadVipVideoList read from it.
 */
package com.m1905.mobilefree.parser;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.dao.EFimComment;
import com.m1905.mobilefree.dao.EPubComment;
import com.m1905.mobilefree.dao.FilmComment;
import com.m1905.mobilefree.dao.VipVideoDetail;
import com.m1905.mobilefree.dao.VipVideoPlay;
import com.m1905.mobilefree.dao.VodVideoDetail;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.FilmCommentComparator;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.MovieIndexComparator;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.SerialCache;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieParser {

    /**
     * Never returns null. Empty input gives a blank VodVideoDetail. A parse error keeps the object
     * built before parsing began, with every field set before the failing key.
     */
    public static VodVideoDetail parseVodVideoDetail(Context context, String data) {
        Logger.logWarning(data);
        VodVideoDetail vodVideoDetail = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                vodVideoDetail = new VodVideoDetail();
                JSONObject jsonObj = new JSONObject(data);
                // The has() guard turns a missing "message" into "" instead of letting getString
                // throw.
                vodVideoDetail.setMessage(jsonObj.has("message") ? jsonObj.getString("message") : "");
                // org.json's optString returns a nested object as its JSON text, so "res" is read
                // as a string and parsed again; a missing or empty "res" skips the whole block.
                String res = jsonObj.optString("res", "");
                if (!AppUtils.isEmpty(res)) {
                    JSONObject resObj = new JSONObject(res);
                    // StringUtils.parseInt converts the text, so "result":"0" and "result":0 give
                    // the same value; a missing key gives -1.
                    vodVideoDetail.setResult(resObj.has("result") ? StringUtils.parseInt(resObj.getString("result")) : -1);
                    vodVideoDetail.setDid(resObj.has("did") ? resObj.getString("did") : "");
                    vodVideoDetail.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
                    vodVideoDetail.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
                }
                String dataJson = jsonObj.optString("data", "");
                if (!AppUtils.isEmpty(dataJson)) {
                    JSONObject obj = new JSONObject(dataJson);
                    // vod信息
                    vodVideoDetail.setId(obj.optInt("id", -1));
                    vodVideoDetail.setTitle(obj.optString("title", ""));
                    vodVideoDetail.setImg(obj.optString("img", ""));
                    vodVideoDetail.setImgorient(obj.optString("imgorient", ""));
                    vodVideoDetail.setActor(obj.optString("actor", ""));
                    vodVideoDetail.setDirector(obj.optString("director", ""));
                    vodVideoDetail.setStageurl(obj.optString("stageurl", ""));
                    vodVideoDetail.setMtype(obj.optString("mtype", ""));
                    vodVideoDetail.setYears(obj.optString("years", ""));
                    vodVideoDetail.setDescription(obj.optString("description", ""));
                    vodVideoDetail.setDuration(obj.optInt("duration", 0));
                    vodVideoDetail.setScore(obj.optDouble("score", 0.0));
                    vodVideoDetail.setType(obj.optInt("type", -1));
                    vodVideoDetail.setUrl(obj.optString("url", ""));

                    vodVideoDetail.setPlayurl(obj.optString("playurl", ""));
                    // Unlike the other string fields, movieid falls back to "0" rather than "".
                    vodVideoDetail.setMovieid(obj.optString("movieid", "0"));
                    vodVideoDetail.setShareurl(obj.optString("shareurl", ""));
                    vodVideoDetail.setShdUrl(obj.optString("sdUrl", ""));
                    vodVideoDetail.setHdUrl(obj.optString("hdUrl", ""));
                    vodVideoDetail.setSoonUrl(obj.optString("soonUrl", ""));
                }
            } catch (Exception e) {
                // By this point vodVideoDetail was assigned before the JSON was parsed, so the
                // branch only runs if the constructor itself threw. Otherwise the partly filled
                // object is returned, e.g. with message and res fields set but detail fields left
                // at their defaults when "data" is malformed.
                if (vodVideoDetail == null) {
                    Logger.logWarning(e.getMessage());
                    vodVideoDetail = new VodVideoDetail();
                }
            }
        } else {
            if (vodVideoDetail == null) {
                vodVideoDetail = new VodVideoDetail();
            }
        }
        return vodVideoDetail;
    }

    /**
     * The url argument is used as the response body: it passes through JsonUtil.decryptIfNotJson
     * and is parsed directly. Nothing is cached, so offline calls get a blank VodVideoDetail
     * instead of null.
     */
    public static VodVideoDetail loadVodVideoDetail(Context context, String url, int id) {
        VodVideoDetail vodVideoDetail = null;
        // isRefresh is only logged; the branch below queries the network state again.
        boolean isRefresh = NetworkUtil.isNetworkAvailable();
        Logger.logWarning(isRefresh + "--------------------------->");
        if (NetworkUtil.isNetworkAvailable()) {
            Logger.logWarning(JsonUtil.decryptIfNotJson(url));
            vodVideoDetail = parseVodVideoDetail(context, JsonUtil.decryptIfNotJson(url));
        } else {
            if (vodVideoDetail == null) {
                vodVideoDetail = new VodVideoDetail();
            }
        }
        return vodVideoDetail;
    }

    /**
     * Converts the numbers to strings so the cache key has the same form as string callers
     * produce, e.g. filmId 42, pi 1, ps 12 gives "film_comment_42_1_12_key".
     */
    public static EFimComment loadFilmComments(Context context, String url, int filmId, int pi, int ps, boolean isNetworkReload) {
        return loadFilmComments(context, url, String.valueOf(filmId), String.valueOf(pi),
                String.valueOf(ps), isNetworkReload);
    }

    /**
     * Fixes the page size at 12, which matches the default used for "ps" when the response omits
     * it.
     */
    public static EFimComment loadFilmComments(Context context, String url, int filmId, int pi, boolean isRefresh) {
        return loadFilmComments(context, url, filmId, pi, 12, isRefresh);
    }

    public static EFimComment loadFilmComments(Context context, String url, String filmId, String pi,
                                               String ps, boolean isNetworkReload) {
        EFimComment eFilmComment = null;
        // The key includes film, page and page size, so each page of each film has its own cache
        // entry.
        String key = "film_comment_" + filmId + "_" + pi + "_" + ps + "_key";
        // A fetch happens only when the network is up and either no entry exists for the key or
        // the caller forces a reload. When false, the method returns null without reading the
        // cache.
        boolean isRefresh = NetworkUtil.isNetworkAvailable()
                && (!SerialCache.hasCache(key) || isNetworkReload);
        Logger.logError("filmId: " + filmId + "  pi: " + pi + "  ps: " + ps + "  isRefresh: " + isNetworkReload + "  isOkRefresh: " + isRefresh);
        if (isRefresh) {
            Logger.logError(JsonUtil.decryptIfNotJson(url));
            // An empty body returns null even when a fetch was allowed, which is different from
            // the blank objects the detail parsers return.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            try {
                eFilmComment = new EFimComment();
                JSONObject jsonObj = new JSONObject(JsonUtil.decryptIfNotJson(url));
                // getString throws when "message" is missing. The catch then returns the object
                // created above with nothing else filled in.
                eFilmComment.setMessage(jsonObj.getString("message"));

                String res = jsonObj.optString("res", "");
                if (!AppUtils.isEmpty(res)) {
                    JSONObject resObj = new JSONObject(res);
                    // The two-argument parseInt supplies -1 as the fallback when the text does not
                    // convert.
                    eFilmComment.setResult(resObj.has("result") ? StringUtils.parseInt(resObj.getString("result"), -1) : -1);
                    eFilmComment.setDid(resObj.has("did") ? resObj.getString("did") : "");
                    eFilmComment.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
                    eFilmComment.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
                }

                String dataJson = jsonObj.optString("data", "");
                if (!AppUtils.isEmpty(dataJson)) {
                    JSONObject data = new JSONObject(dataJson);
                    eFilmComment.setPi(data.optInt("pi", 0));
                    eFilmComment.setPs(data.optInt("ps", 12));
                    eFilmComment.setTotalPages(data.optInt("totalPages", 0));
                    eFilmComment.setCount(data.optInt("count", 0));
                    Logger.logInfo("==============now======" + data.optString("now", ""));
                    // The parser receives the whole "data" text, not a sub-array, because comments
                    // may sit under their own keys alongside pi, ps, count, totalPages and now.
                    List<FilmComment> list = parseFilmComments(dataJson);
                    eFilmComment.setLstFilmComments(list);
                } else {
                    // With no "data", the list is null rather than empty, so callers must check
                    // before iterating.
                    eFilmComment.setLstFilmComments(null);
                }
                // The key is stored on the result, but this method never writes the cache itself.
                eFilmComment.setCacheKey(key);
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
            }
        }
        return eFilmComment;
    }

    /**
     * Returns null only for empty input. Otherwise it returns an EPubComment that may be only
     * partly filled if a required key is missing.
     */
    public static EPubComment parsePubComment(String url) {
        EPubComment ePubComment = null;
        Logger.logError(JsonUtil.decryptIfNotJson(url));
        if (!TextUtils.isEmpty(url)) {
            try {

                ePubComment = new EPubComment();
                JSONObject jsonObj = new JSONObject(JsonUtil.decryptIfNotJson(url));
                ePubComment.setMessage(jsonObj.getString("message"));

                // Unlike the other parsers, "res" is fetched with getString, so a response without
                // "res" throws here and leaves only message set.
                String res = jsonObj.getString("res");

                if (!AppUtils.isEmpty(res)) {
                    JSONObject resObj = new JSONObject(res);

                    ePubComment.setResult(resObj.has("result") ? StringUtils.parseInt(resObj.getString("result"), -1) : -1);
                    ePubComment.setDid(resObj.has("did") ? resObj.getString("did") : "");
                    ePubComment.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
                    ePubComment.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
                }

                String dataJson = jsonObj.optString("data", "");
                if (!AppUtils.isEmpty(dataJson)) {
                    JSONObject data = new JSONObject(dataJson);
                    ePubComment.setSuccess(data.optInt("success", -1));
                    // The "message" inside "data" is kept apart from the envelope message through
                    // setContentMsg, so both survive.
                    ePubComment.setContentMsg(data.optString("message", ""));
                    ePubComment.setId(data.optString("id", ""));
                    ePubComment.setUername(data.optString("username", ""));
                    ePubComment.setStatus(data.optInt("status", 0));
                    ePubComment.setMsg(data.optString("msg", ""));
                }
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
            }
        }
        return ePubComment;
    }

    /**
     * Follows the same pattern as loadVodVideoDetail. Here the text passes through
     * decryptIfNotJson before parseVipVideoDetail, which applies decryptIfNotJson again to its
     * input.
     */
    public static VipVideoDetail loadVipVideoDetail(Context context, String url, int id) {
        VipVideoDetail vipVideoDetail = null;
        boolean isRefresh = NetworkUtil.isNetworkAvailable();
        Logger.logWarning(isRefresh + "--------------------------->");
        if (NetworkUtil.isNetworkAvailable()) {
            vipVideoDetail = parseVipVideoDetail(context, JsonUtil.decryptIfNotJson(url));
        } else {
            if (vipVideoDetail == null) {
                vipVideoDetail = new VipVideoDetail();
            }
        }
        return vipVideoDetail;
    }

    public static EBaseMovie loadVipVideoList(Context context, String url, String id, String pi, String ps,
                                              String sort, String order, String type, boolean isNetworkReload) {
        // Every query argument goes into the key, e.g. id "5", pi "1", ps "20", sort "s", order
        // "o", type "0" gives "vipvideo_5_1_20_s_o_0_vip".
        String cacheKey = "vipvideo_" + id + "_" + pi + "_" + ps + "_" + sort + "_" + order + "_" + type + "_vip";
        // isOkRefresh is only logged; the condition below is evaluated again.
        boolean isOkRefresh = NetworkUtil.isNetworkAvailable()
                && (!SerialCache.hasCache(cacheKey) || isNetworkReload);
        Logger.logWarning(isOkRefresh + "--------------------------->"
                + SerialCache.hasCache(cacheKey));
        EBaseMovie eBaseMovie = null;
        // A fetch happens when the network is up and either the cache is empty or a reload is
        // forced. Otherwise the cached object is returned, which is null if nothing was ever
        // stored.
        if (NetworkUtil.isNetworkAvailable() && (!SerialCache.hasCache(cacheKey) || isNetworkReload)) {
            // 如果网络正常 且（缓存不存在 |手动刷新）
            Logger.logError(url);
            // loadBaseMovie both parses and writes the cache under the same key, so the next call
            // without a forced reload reads this result.
            eBaseMovie = loadBaseMovie(context, cacheKey, JsonUtil.decryptIfNotJson(url));
        } else {
            eBaseMovie = (EBaseMovie) SerialCache.readCache(cacheKey);
        }
        return eBaseMovie;
    }

    /**
     * With data present, it parses and caches the result. With empty data, it falls back to the
     * cached object for cacheKey.
     */
    public static EBaseMovie loadBaseMovie(Context context, String cacheKey, String data) {
        EBaseMovie eBaseMovie = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                eBaseMovie = new EBaseMovie();
                JSONObject jsonObj = new JSONObject(data);
                eBaseMovie.setMessage(jsonObj.has("message") ? jsonObj.getString("message") : "");

                String res = jsonObj.optString("res", "");
                if (!AppUtils.isEmpty(res)) {
                    JSONObject resObj = new JSONObject(res);
                    eBaseMovie.setResult(resObj.has("result") ? StringUtils.parseInt(resObj.getString("result")) : -1);
                    eBaseMovie.setDid(resObj.has("did") ? resObj.getString("did") : "");
                    eBaseMovie.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
                    eBaseMovie.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
                }

                String dataJson = jsonObj.optString("data", "");
                if (!AppUtils.isEmpty(dataJson)) {
                    JSONObject dataObj = new JSONObject(dataJson);
                    // Paging fields default to -1 when absent, unlike the comment pages, which
                    // default to 0 and 12.
                    eBaseMovie.setPi(dataObj.optInt("pi", -1));
                    eBaseMovie.setPs(dataObj.optInt("ps", -1));
                    eBaseMovie.setTotalPage(dataObj.optInt("totalPage ", -1));
                    eBaseMovie.setCount(dataObj.optInt("count", -1));
                    // optJSONArray gives null when "movie" is missing. parseMovieArray catches the
                    // failure from calling length() on it and returns an empty list.
                    JSONArray movieArray = dataObj.optJSONArray("movie");
                    eBaseMovie.setLstBaseMovies(parseMovieArray(movieArray));
                }
                eBaseMovie.setCacheKey(cacheKey);
                // The write comes after all parsing, so a response that throws partway is returned
                // to the caller but never cached.
                SerialCache.writeCache(eBaseMovie, cacheKey);
            } catch (Exception e) {
                Logger.logWarning(e.getMessage());
            }
        } else {
            eBaseMovie = (EBaseMovie) SerialCache.readCache(cacheKey);
        }
        return eBaseMovie;
    }

    /**
     * Each entry's index records its position in the array before the list is sorted with
     * MovieIndexComparator. An error partway keeps the movies parsed before it.
     */
    private static List<BaseMovie> parseMovieArray(JSONArray jsonArray) {
        List<BaseMovie> movieNavs = new ArrayList<BaseMovie>();
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BaseMovie movieNav = new BaseMovie();
                movieNav.setIndex(i);
                movieNav.setFilmid(jsonObject.optString("filmid", "-1")); // id
                movieNav.setTitle(jsonObject.optString("title", "")); // 名称
                movieNav.setImg(jsonObject.optString("img", ""));
                movieNav.setShort_description(jsonObject.optString("description", ""));
                movieNav.setType(jsonObject.optInt("type", -1));
                // vipid is read from the same "filmid" key as filmid, so both hold the same value.
                movieNav.setVipid(jsonObject.optString("filmid", "-1"));
                movieNav.setUrl(jsonObject.optString("url", ""));
                movieNav.setMovieid(jsonObject.optString("movieid", "0"));
                // Score stays a string here, defaulting to "0.0", whereas the detail parsers read
                // it as a double.
                movieNav.setScore(jsonObject.optString("score", "0.0"));
                movieNavs.add(movieNav);
            }
        } catch (Exception e) {
            Logger.logWarning(e.getMessage());
        }
        Collections.sort(movieNavs, new MovieIndexComparator());
        return movieNavs;
    }

    /**
     * Handles two layouts of the "data" object. In the first, each comment sits under its own
     * numeric key next to the paging keys. In the second, comments are listed in a "comment"
     * array. Either way the result is sorted with FilmCommentComparator before it is returned.
     */
    private static List<FilmComment> parseFilmComments(String json) {
        List<FilmComment> tempComments = new ArrayList<FilmComment>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            @SuppressWarnings("unchecked")
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                Object obj = keys.next();
                // The paging keys are skipped case-insensitively. Any other key is treated as a
                // comment.
                if (!obj.toString().equalsIgnoreCase("pi") && !obj.toString().equalsIgnoreCase("ps")
                        && !obj.toString().equalsIgnoreCase("count")
                        && !obj.toString().equalsIgnoreCase("totalPages")
                        && !obj.toString().equalsIgnoreCase("now")) {
                    FilmComment tempComment = new FilmComment();
                    // A key that is not a number throws NumberFormatException here, e.g. "comment"
                    // in {"pi":1,"comment":[...]}, which moves control to the array layout below.
                    tempComment.setIndex(Integer.parseInt(obj.toString()));
                    // getJSONObject throws if the value under a numeric key is not an object,
                    // which also sends control to the array layout.
                    JSONObject jsonObject = jsonObj.getJSONObject(obj.toString());
                    tempComment.setUid(jsonObject.optInt("uid", -1));
                    tempComment.setUname(jsonObject.optString("user", ""));
                    tempComment.setAvatar(jsonObject.optString("user_face", ""));
                    tempComment.setContent(jsonObject.optString("content", ""));
                    tempComment.setCtime(jsonObject.optLong("ctime", 0));
                    tempComment.setScore(jsonObject.optDouble("score", 0.0));
                    tempComments.add(tempComment);
                }
            }
        } catch (Exception e) {
            try {
                // fall back to the "comment" array format
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj.has("comment")) {
                    JSONArray commentArray = jsonObj.getJSONArray("comment");
                    for (int i = 0, size = commentArray.length(); i < size; i++) {
                        JSONObject jsonObject = commentArray.getJSONObject(i);
                        FilmComment tempComment = new FilmComment();
                        // In the array layout, the position in the array becomes the comment's
                        // index, e.g. the third element gets index 2.
                        tempComment.setIndex(i);
                        tempComment.setUid(jsonObject.optInt("uid", -1));
                        tempComment.setUname(jsonObject.optString("user", ""));
                        tempComment.setAvatar(jsonObject.optString("user_face", ""));
                        tempComment.setContent(jsonObject.optString("content", ""));
                        tempComment.setCtime(jsonObject.optLong("ctime", 0));
                        tempComment.setScore(jsonObject.optDouble("score", 0.0));
                        tempComments.add(tempComment);
                    }
                }
            } catch (Exception e1) {
                Logger.logWarning(e1.getMessage());
            }
        }
        Collections.sort(tempComments, new FilmCommentComparator());
        return tempComments;
    }

    /**
     * Follows the same network-only pattern as loadVodVideoDetail. The raw argument is logged
     * before decryptIfNotJson is applied.
     */
    public static VipVideoPlay loadVipVideoPlay(Context context, String url) {
        VipVideoPlay vipVideoPlay = null;
        boolean isRefresh = NetworkUtil.isNetworkAvailable();
        Logger.logWarning(isRefresh + "--------------------------->");
        if (NetworkUtil.isNetworkAvailable()) {
            Logger.logWarning(url);
            vipVideoPlay = parseVipVideoPlay(context, JsonUtil.decryptIfNotJson(url));
        } else {
            if (vipVideoPlay == null) {
                vipVideoPlay = new VipVideoPlay();
            }
        }
        return vipVideoPlay;
    }

    /**
     * Returns a blank VipVideoPlay for empty input. After a parse error it returns the partly
     * filled object, as parseVodVideoDetail does.
     */
    public static VipVideoPlay parseVipVideoPlay(Context context, String data) {
        Logger.logWarning(data);
        VipVideoPlay vipVideoPlay = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                vipVideoPlay = new VipVideoPlay();
                JSONObject jsonObj = new JSONObject(data);
                vipVideoPlay.setMessage(jsonObj.has("message") ? jsonObj.getString("message") : "");

                String res = jsonObj.optString("res", "");
                if (!AppUtils.isEmpty(res)) {
                    JSONObject resObj = new JSONObject(res);
                    vipVideoPlay.setResult(resObj.has("result") ? StringUtils.parseInt(resObj.getString("result")) : -1);
                    vipVideoPlay.setDid(resObj.has("did") ? resObj.getString("did") : "");
                    vipVideoPlay.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
                    vipVideoPlay.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
                }
                String dataJson = jsonObj.optString("data", "");
                if (!AppUtils.isEmpty(dataJson)) {
                    JSONObject object = new JSONObject(dataJson);
                    // The "id" value is stored as filmid and defaults to "0". "code" defaults to
                    // "-1", so a missing code can be told apart from a real one.
                    vipVideoPlay.setFilmid(object.optString("id", "0"));
                    vipVideoPlay.setTitle(object.optString("title", ""));
                    vipVideoPlay.setCode(object.optString("code", "-1"));

                    vipVideoPlay.setDownloadfile(object.optString("downloadfile", ""));

                    // The playurl key feeds setPalyurl as that setter is named.
                    vipVideoPlay.setPalyurl(object.optString("playurl", ""));
                    vipVideoPlay.setSessionId(object.optString("sessionid", ""));
                    vipVideoPlay.setTicket(object.optString("ticket", ""));

                    // turnoff defaults to "" here but to "off" in parseVipVideoDetail, so code
                    // that compares the two sources must allow for both.
                    vipVideoPlay.setTurnoff(object.optString("turnoff", ""));
                    vipVideoPlay.setShdUrl(object.optString("sdUrl", ""));
                    vipVideoPlay.setHdUrl(object.optString("hdUrl", ""));
                    vipVideoPlay.setSoonUrl(object.optString("soonUrl", ""));

                    vipVideoPlay.setDrmcontent(object.optString("drmcontent", ""));
                }
            } catch (Exception e) {
                if (vipVideoPlay == null) {
                    Logger.logWarning(e.getMessage());
                    vipVideoPlay = new VipVideoPlay();
                }
            }
        } else {
            if (vipVideoPlay == null) {
                vipVideoPlay = new VipVideoPlay();
            }
        }
        return vipVideoPlay;
    }

    /**
     * Like the other detail parsers, it never returns null. Its input is passed through
     * JsonUtil.decryptIfNotJson before parsing.
     */
    public static VipVideoDetail parseVipVideoDetail(Context context, String data) {
        Logger.logWarning(data);
        VipVideoDetail vipVideoDetail = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                vipVideoDetail = new VipVideoDetail();
                JSONObject jsonObj = new JSONObject(JsonUtil.decryptIfNotJson(data));
                vipVideoDetail.setMessage(jsonObj.has("message") ? jsonObj.getString("message") : "");

                String res = jsonObj.optString("res", "");
                if (!AppUtils.isEmpty(res)) {
                    JSONObject resObj = new JSONObject(res);
                    vipVideoDetail.setResult(resObj.has("result") ? StringUtils.parseInt(resObj.getString("result")) : -1);
                    vipVideoDetail.setDid(resObj.has("did") ? resObj.getString("did") : "");
                    vipVideoDetail.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
                    vipVideoDetail.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
                }

                String dataJson = jsonObj.optString("data", "");
                if (!AppUtils.isEmpty(dataJson)) {
                    JSONObject obj = new JSONObject(dataJson);
                    // vip信息
                    vipVideoDetail.setId(obj.optInt("id", -1));
                    vipVideoDetail.setTitle(obj.optString("title", ""));
                    vipVideoDetail.setImg(obj.optString("img", ""));
                    vipVideoDetail.setImgorient(obj.optString("imgorient", ""));

                    vipVideoDetail.setActor(obj.optString("actor", ""));
                    vipVideoDetail.setDirector(obj.optString("directior", ""));
                    vipVideoDetail.setStageurl(obj.optString("stageurl", ""));
                    vipVideoDetail.setMtype(obj.optString("mtype", ""));
                    vipVideoDetail.setYears(obj.optString("years", ""));
                    vipVideoDetail.setDescription(obj.optString("description", ""));
                    vipVideoDetail.setDuration(obj.optInt("duration", 0));
                    vipVideoDetail.setScore(obj.optDouble("score", 0.0));

                    vipVideoDetail.setMovieid(obj.optString("movieid", ""));
                    // A missing type defaults to 7 here, whereas parseVodVideoDetail uses -1.
                    vipVideoDetail.setType(obj.optInt("type", 7));
                    vipVideoDetail.setUrl(obj.optString("url", ""));
                    vipVideoDetail.setPrevueurl(obj.optString("prevueurl", ""));

                    // A missing price gives 0.0 and a missing bmonth gives -1, so callers can tell
                    // an absent bmonth from a real value.
                    vipVideoDetail.setPrice(obj.optDouble("price", 0.0));
                    vipVideoDetail.setBmonth(obj.optInt("bmonth", -1));
                    vipVideoDetail.setTurnoff(obj.optString("turnoff", "off"));
                }
            } catch (Exception e) {
                if (vipVideoDetail == null) {
                    Logger.logWarning(e.getMessage());
                    vipVideoDetail = new VipVideoDetail();
                }
            }
        } else {
            if (vipVideoDetail == null) {
                vipVideoDetail = new VipVideoDetail();
            }
        }
        return vipVideoDetail;
    }
}
