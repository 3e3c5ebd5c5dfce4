/*
 * Loads hot search words and search results, and parses search suggestions. The two cached loaders
 * build a cache key from their paging values, plus the keyword for results. They parse a fresh
 * string only when the network is available and either no cache exists for the key or isRefresh is
 * true. A fresh parse reads the string DesCipher.decrypt returns for url and writes the model to
 * SerialCache under the key. On an empty string or any exception it falls back to the cached copy.
 * parseSearch decrypts and parses without caching.
 */
package com.m1905.mobilefree.parser;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.EHotWords;
import com.m1905.mobilefree.dao.ESearch;
import com.m1905.mobilefree.dao.ESearchContent;
import com.m1905.mobilefree.dao.HotWords;
import com.m1905.mobilefree.dao.Search;
import com.m1905.mobilefree.dao.SearchContent;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.SerialCache;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchParser {
	public static EHotWords loadHotWords(Context c,String url,int pi,int ps,boolean isRefresh) {
		return loadHotWordsCached(c, url,
				String.valueOf(pi), String.valueOf(ps), isRefresh);
	}
	
	private static EHotWords loadHotWordsCached(Context c,String url, String pi,
			String ps, boolean isRefresh) {
		EHotWords eHotWords = null;
		boolean isOkRefresh = false;
		// Key example: pi 1 and ps 10 give "hotWord_1_10_key", so each page number and page size
		// combination is cached separately.
		String mKey = "hotWord_" + pi + "_" + ps + "_key";
		// Trace: network up, cache present and isRefresh false give false, and the cached copy is
		// returned without parsing; with no network the cache is used even when isRefresh is true.
		isOkRefresh = NetworkUtil.isNetworkAvailable()
				&& (!SerialCache.hasCache(mKey) || isRefresh);
		Logger.logError("pi："+pi + "  ps："+ ps + "  isRefresh: "+
				isRefresh+"  isOkRefresh: "+isOkRefresh);
		if (isOkRefresh) {
			String hotWordJson = DesCipher.decrypt(url);
			Logger.logError(hotWordJson);
			if (!TextUtils.isEmpty(hotWordJson)) {
				try {
					eHotWords = new EHotWords();
					JSONObject jObject = new JSONObject(hotWordJson);
					// message, res and data are required; getString throws when one is missing,
					// and the catch below replaces the partial result with the cached one.
					eHotWords.setMessage(jObject.getString("message"));

					String sResObj = jObject.getString("res");
					if (!TextUtils.isEmpty(sResObj)
							&& !sResObj.equals("{}")) {
						JSONObject jResObj = new JSONObject(sResObj);
						eHotWords.setResult(jResObj.has("result")?StringUtils.toIntOrDefault(jResObj.getString("result"), -1):-1);
						eHotWords.setDid(jResObj.has("did")?jResObj.getString("did"):"");
						eHotWords.setSid(jResObj.has("sid")?jResObj.getString("sid"):"");
						eHotWords.setUid(jResObj.has("uid")?jResObj.getString("uid"):"");
					}
					
					String dataObj = jObject.getString("data");
					// An empty data object leaves pi, ps, count and the list unset, yet the object
					// is still cached under the key.
					if (!TextUtils.isEmpty(dataObj)&&!dataObj.equals("{}")) {
						JSONObject jDataObj = new JSONObject(dataObj);
						// optInt without a fallback gives 0 for absent or non-numeric values.
						eHotWords.setPi(jDataObj.optInt("pi"));
						eHotWords.setPs(jDataObj.optInt("ps"));
						eHotWords.setCount(jDataObj.optInt("count"));
						eHotWords.setLstHotWords(parseHotWordItems(dataObj));
					}
					// The model records its own cache key before being written under that key.
					eHotWords.setCacheKey(mKey);
					SerialCache.writeCache(eHotWords, mKey);
					
				} catch (Exception e) {
					Logger.logWarning(e.getMessage());
					// On failure the fresh result is discarded, and the return is whatever
					// readCache yields for this key, including when no entry exists.
					eHotWords = (EHotWords) SerialCache.readCache(mKey);
				}
			} else {
				eHotWords = (EHotWords) SerialCache.readCache(mKey);
			}
		} else {
			eHotWords = (EHotWords) SerialCache.readCache(mKey);
		}
		return eHotWords;
	}

	/**
	 * Uses page 1 with 10 items, so it shares the cache entry that loadHotWords uses for those
	 * values.
	 */
	public static EHotWords loadHotWordsDefault(Context c,String url, 
			boolean isRefresh) {
		// default pi=1&ps=10
		return loadHotWords(c, url, 1, 10,isRefresh);
	}

	public static ESearch parseSearch(String jsonmessage) {
		ESearch eSearch = null;
		Logger.logWarning(jsonmessage);
		// The incoming message is decrypted before the empty check, so an empty decrypt result
		// returns null.
		jsonmessage = DesCipher.decrypt(jsonmessage);
		Logger.logError(jsonmessage);
		if (!TextUtils.isEmpty(jsonmessage)) {
			try {
				eSearch = new ESearch();
				JSONObject jObject = new JSONObject(jsonmessage);
				eSearch.setMessage(jObject.getString("message"));

				String sResObj = jObject.getString("res");
				if (!TextUtils.isEmpty(sResObj)
						&& !sResObj.equals("{}")) {
					JSONObject jResObj = new JSONObject(sResObj);
					eSearch.setResult(jResObj.has("result")?StringUtils.toIntOrDefault(jResObj.getString("result"), -1):-1);
					eSearch.setDid(jResObj.has("did")?jResObj.getString("did"):"");
					eSearch.setSid(jResObj.has("sid")?jResObj.getString("sid"):"");
					eSearch.setUid(jResObj.has("uid")?jResObj.getString("uid"):"");
				}
				
				String dataObj = jObject.getString("data");
				if (!TextUtils.isEmpty(dataObj)&&!dataObj.equals("{}")) {
					eSearch.setLstSearch(parseSearchItems(dataObj));
				}
			} catch (Exception e) {
				// Any failure is only logged and the partly filled ESearch is returned; nothing is
				// cached here.
				Logger.logWarning(e.getMessage());
			}
		}
		return eSearch;
	}

	public static ESearchContent loadSearchContents(Context c,String url,
			String kw, int pi, int ps, boolean isRefresh) {
		return loadSearchContentsCached(c, url, kw, String.valueOf(pi),
				String.valueOf(ps), isRefresh);
	}

	public static ESearchContent loadSearchContentsDefault(Context c,String url,
			String kw, int pi, boolean isRefresh) {
		// Page size is fixed at 10, so the cache key always ends in "_10_key".
		return loadSearchContents(c, url, kw, pi, 10, isRefresh);
	}
	
	private static ESearchContent loadSearchContentsCached(Context c,String url,
			String kw, String pi, String ps, boolean isRefresh) {
		ESearchContent eSearchContents = null;
		// Key example: kw "abc", pi 2 and ps 10 give "search_abc_2_10_key"; the keyword goes into
		// the key unchanged.
		String mKey = "search_" + kw + "_" + pi + "_" + ps + "_key";
		boolean isOkRefresh = false;
		isOkRefresh = NetworkUtil.isNetworkAvailable()
				&& (!SerialCache.hasCache(mKey) || isRefresh);
		Logger.logError("kw: "+kw + "  pi："+pi + "  ps："+ ps + "  isRefresh: "+
				isRefresh+"  isOkRefresh: "+isOkRefresh);
		
		if (isOkRefresh) {
			String SearchContentsJson = DesCipher.decrypt(url);
			Logger.logError(SearchContentsJson);
			if (!TextUtils.isEmpty(SearchContentsJson)) {
				try {
					eSearchContents = new ESearchContent();
					JSONObject jObject = new JSONObject(SearchContentsJson);
					eSearchContents.setMessage(jObject.getString("message"));
					
					String sResObj = jObject.getString("res");
					if (!TextUtils.isEmpty(sResObj)
							&& !sResObj.equals("{}")) {
						JSONObject jResObj = new JSONObject(sResObj);
						eSearchContents.setResult(jResObj.has("result")?StringUtils.toIntOrDefault(jResObj.getString("result"), -1):-1);
						eSearchContents.setDid(jResObj.has("did")?jResObj.getString("did"):"");
						eSearchContents.setSid(jResObj.has("sid")?jResObj.getString("sid"):"");
						eSearchContents.setUid(jResObj.has("uid")?jResObj.getString("uid"):"");
					}
					
					// data is read with optString and skipped when empty, "{}", "[]", or the text
					// false or null in any case; only other values are parsed as an object.
					String dataObj = jObject.optString("data","");
					if (!StringUtils.isEmpty(dataObj)&&!dataObj.equals("{}")&&
							!dataObj.equals("[]")
							&&!dataObj.equalsIgnoreCase("false")&&!dataObj.equalsIgnoreCase("null")) {
						JSONObject jDataObj = new JSONObject(dataObj);
						// pi, ps and count default to 0 here rather than -1.
						eSearchContents.setPi(jDataObj.optInt("pi",0));
						eSearchContents.setPs(jDataObj.optInt("ps",0));
						eSearchContents.setCount(jDataObj.optInt("count",0));
						eSearchContents.setLstSearchContents(parseSearchContentItems(dataObj));
					}
					eSearchContents.setCacheKey(mKey);
					SerialCache.writeCache(eSearchContents, mKey);
					
				} catch (Exception e) {
					Logger.logWarning(e.getMessage());
					eSearchContents = (ESearchContent) SerialCache.readCache(mKey);
				}
			} else {
				eSearchContents = (ESearchContent) SerialCache.readCache(mKey);
			}
		} else {
			eSearchContents = (ESearchContent) SerialCache.readCache(mKey);
		}
		return eSearchContents;
	}

	private static List<Search> parseSearchItems(String dataObj) {
		List<Search> lstSearch = new ArrayList<Search>();
		try {
			JSONObject jDataObj = new JSONObject(dataObj);
			// Without an item array the list is empty; an error part way through the array returns
			// the items read before it.
			if (jDataObj.has("item")) {
				JSONArray jiTEMArray = jDataObj.getJSONArray("item");
				int count = jiTEMArray.length();

				for (int i = 0; i < count; i++) {
					JSONObject jObjI = jiTEMArray.getJSONObject(i);
					Search data = new Search();
					data.setId(jObjI.optInt("id",-1));
					data.setTitle(jObjI.optString("title",""));
					lstSearch.add(data);
				}
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstSearch;
	}

	private static List<HotWords> parseHotWordItems(String dataObj) {
		List<HotWords> lstHotWords = new ArrayList<HotWords>();
		try {
			JSONObject jDataObj = new JSONObject(dataObj);
			if (jDataObj.has("item")) {
				JSONArray jiTEMArray = jDataObj.getJSONArray("item");
				int count = jiTEMArray.length();

				for (int i = 0; i < count; i++) {
					JSONObject jObjI = jiTEMArray.getJSONObject(i);
					HotWords data = new HotWords();
					data.setTitle(jObjI.optString("title",""));
					data.setNum(jObjI.optInt("num",-1));
					// Items with an empty title are dropped, so the list can be shorter than the
					// item array.
					if(!StringUtils.isEmpty(data.getTitle()))
						lstHotWords.add(data);
				}
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstHotWords;
	}

	private static List<SearchContent> parseSearchContentItems(String dataObj) {
		List<SearchContent> lstSearchContent = new ArrayList<SearchContent>();
		try {
			JSONObject jDataObj = new JSONObject(dataObj);
			// Every key other than pi, ps and count, compared ignoring case, must hold a content
			// object; a non-object value throws, ends the loop and keeps the items already added.
			Iterator<?> ite = jDataObj.keys();
			while (ite.hasNext()) {
				Object object = ite.next();
				if (!object.toString().equalsIgnoreCase("pi")&&
						!object.toString().equalsIgnoreCase("ps")&&
						!object.toString().equalsIgnoreCase("count")) {
				SearchContent data = new SearchContent();
				JSONObject jObjI = jDataObj.getJSONObject(object.toString());
				
				// Numeric values are stored as strings: a missing id becomes "-1", a missing
				// movieid "0" and a missing price "0.0", and type defaults to 7.
				data.setId(""+jObjI.optInt("id", -1));
				data.setTitle(jObjI.optString("title",""));
				data.setImg(jObjI.optString("img",""));
				data.setDircotor(jObjI.optString("director",""));
				data.setActor(jObjI.optString("starring",""));
				data.setMtype(jObjI.optString("mtype",""));
				data.setClime(jObjI.optString("clime",""));
				data.setSorce(jObjI.optDouble("score",0));
				data.setYears(jObjI.optString("years",""));
				data.setFruntime(jObjI.optString("fruntime",""));
				data.setDescription(jObjI.optString("description",""));
				data.setBmonth(jObjI.optInt("bmonth", -1));
				data.setPrice(""+jObjI.optDouble("price", 0));
				data.setType(jObjI.optInt("type",7));
				data.setUrl(jObjI.optString("url",""));
				data.setMdbid("" + jObjI.optInt("movieid", 0));
				lstSearchContent.add(data);
				}
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstSearchContent;
	}
}
