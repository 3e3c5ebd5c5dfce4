/*
 * Parses several account-related server responses into their result objects: user data, VIP
 * product lists, VIP payment orders, consumption records and recommended apps. Each public parser
 * decrypts the response through JsonUtil when it is not already JSON, copies the message and the
 * res header (result, did, sid, uid), then reads the data section. List sections are handed to a
 * private helper. Consumption records are also grouped by month, latest month first, through
 * groupConsumesByTime. Parse errors are logged or printed rather than thrown, so depending on the
 * method a caller gets a partly filled object, an empty one, or null.
 */
package com.m1905.mobilefree.parser;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.Consume;
import com.m1905.mobilefree.dao.EConsume;
import com.m1905.mobilefree.dao.ERecomApp;
import com.m1905.mobilefree.dao.ETimeConsume;
import com.m1905.mobilefree.dao.EVipProduct;
import com.m1905.mobilefree.dao.RecomApp;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VIPInfo;
import com.m1905.mobilefree.dao.VipPayment;
import com.m1905.mobilefree.dao.VipProduct;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应码解析
 * 
 * **/
public class ResponseParser {

	// 解析用户信息
	public static User parseUser(Context context, String response) {
		// A fresh empty User comes back when the network is unavailable or the response is empty,
		// so null is returned only when an exception is raised before the User is created.
		User user = null;
		boolean networkAvailable = NetworkUtil.isNetworkAvailable();
		Logger.logWarning(String.valueOf(networkAvailable)
				+ "--------------------------->" + response);
		if (NetworkUtil.isNetworkAvailable()) {
			Logger.logError(response);
			Logger.logError(JsonUtil.decryptIfNotJson(response));
			if (!TextUtils.isEmpty(response)) {
				try {
					Logger.logInfo(JsonUtil.decryptIfNotJson(response));
					user = new User();
					// message, res and data are read with getString, so a missing key throws and
					// the User keeps only the fields set before it.
					JSONObject o = new JSONObject(
							JsonUtil.decryptIfNotJson(response));

					// 获取message
					user.setMessage(o.getString("message"));

					// 获取res子段
					String resString = o.getString("res");
					if (resString != null && !resString.equals("{}")) {
						JSONObject resObj = new JSONObject(resString);
						user.setResult(resObj.has("result") ? StringUtils
								.parseInt(resObj.getString("result")) : -1);
						user.setDid(resObj.has("did") ? resObj.getString("did")
								: "");
						user.setSid(resObj.has("sid") ? resObj.getString("sid")
								: "");
						user.setUid(resObj.has("uid") ? resObj.getString("uid")
								: "");
					}

					// 获取data子段
					String dataString = o.getString("data");
					// Absent data fields default to an empty string, and VIPInfo gets -1 for a
					// missing start time, end time or m1905_vip flag.
					if (dataString != null && !dataString.equals("{}")) {
						JSONObject dataObj = new JSONObject(dataString);
						user.setUserId(dataObj.optString("usercode", ""));
						user.setUserName(dataObj.optString("username", ""));
						user.setEmail(dataObj.optString("email", ""));
						user.setMobile(dataObj.optString("mobile", ""));
						user.setUserToken(dataObj.optString("token", ""));
						user.setAvatar(dataObj.optString("avatar", ""));
						user.setNickname(dataObj.optString("nickname", ""));
						user.setVipInfo(new VIPInfo(dataObj.optLong(
								"vip_start_time", -1),
								dataObj.optLong("vip_end_time", -1), dataObj
										.optInt("m1905_vip", -1)));
					}

				} catch (Exception e) {
					// 解析失败时返回已解析的部分，未创建则返回null
					if (user == null) {
						return null;
					}
				}
			} else {
				user = new User();
			}
		} else {
			user = new User();
		}
		return user;
	}

	// 解析vip产品信息
	public static EVipProduct parseVipProduct(String rspString) {
		// Null only for an empty response; after that the EVipProduct is returned even if a later
		// step throws, filled up to the failing step.
		EVipProduct vipProduct = null;

		if (TextUtils.isEmpty(rspString)) {
			Logger.logWarning("网络请求错误");
			return vipProduct;
		}

		Logger.logError(rspString);

		try {
			vipProduct = new EVipProduct();

			JSONObject o = new JSONObject(JsonUtil.decryptIfNotJson(rspString));
			vipProduct.setMessage(o.optString("message", ""));

			String resString = o.getString("res");
			if (!TextUtils.isEmpty(resString) && !resString.equals("{}")) {

				JSONObject resObj = new JSONObject(resString);
				vipProduct.setResult(resObj.has("result") ? StringUtils.toInt(
						resObj.getString("result"), -1) : -1);
				vipProduct.setDid(resObj.has("did") ? resObj.getString("did")
						: "");
				vipProduct.setSid(resObj.has("sid") ? resObj.getString("sid")
						: "");
				vipProduct
						.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
			}

			String dataString = o.getString("data");
			if (TextUtils.isEmpty(dataString) || dataString.equals("{}")) {
				Logger.logError("暂无相关信息");
				return vipProduct;
			}

			// data is expected to be a JSON array string; when data is empty or {} the product
			// list is never set.
			List<VipProduct> vipProducts = parseVipProducts(dataString);
			vipProduct.setLstVipProduct(vipProducts);

		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
			return vipProduct;
		}

		return vipProduct;
	}

	// 解析vip充值订单
	public static VipPayment parseVipPayment(String res, String defaultUserCode,
			String defaultUserName) {
		// Null only for an empty response; after that the VipPayment is returned, partly filled if
		// a step throws.
		VipPayment payment = null;

		Logger.logWarning(res);
		
		if (TextUtils.isEmpty(res)) {
			Logger.logWarning("网络请求错误");
			return payment;
		}

		Logger.logError(res);
		try {
			payment = new VipPayment();

			JSONObject o = new JSONObject(JsonUtil.decryptIfNotJson(res));
			payment.setMessage(o.optString("message", ""));

			String resString = o.getString("res");
			if (!TextUtils.isEmpty(resString) && !resString.equals("{}")) {

				JSONObject resObj = new JSONObject(resString);
				payment.setResult(resObj.has("result") ? StringUtils.toInt(
						resObj.getString("result"), -1) : -1);
				payment.setDid(resObj.has("did") ? resObj.getString("did") : "");
				payment.setSid(resObj.has("sid") ? resObj.getString("sid") : "");
				payment.setUid(resObj.has("uid") ? resObj.getString("uid") : "");
			}

			String dataString = o.getString("data");
			if (TextUtils.isEmpty(dataString) || dataString.equals("{}")) {
				
				Logger.logError("暂无相关信息");
				return payment;
			}

			JSONObject dataObj = new JSONObject(dataString);

			payment.setSn(dataObj.optString("sn", ""));

			payment.setPaymentUrl(dataObj.optString("paymenturl", ""));

			// usercode and username fall back to the caller-supplied defaults when the server
			// omits them.
			payment.setUserCode(dataObj.optString("usercode", defaultUserCode));

			payment.setUserName(dataObj.optString("username", defaultUserName));

			// amount arrives as a string and is converted with a 0f default; a missing key also
			// gives 0f.
			payment.setAmount(dataObj.has("amount") ? StringUtils.toFloat(
					dataObj.getString("amount"), 0f) : 0f);

		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
			return payment;
		}

		return payment;
	}

	/**
	 * 解析vip产品
	 */
	private static List<VipProduct> parseVipProducts(String dataString) {
		// Keeps the products parsed before any failure: a bad element or non-array input logs a
		// warning and returns what was added so far, so the list may be empty but is never null.
		List<VipProduct> vipProducts = new ArrayList<VipProduct>();
		try {
			JSONArray dataArray = new JSONArray(dataString);
			Logger.logError(dataString);
			for (int i = 0, len = dataArray.length(); i < len; i++) {
				JSONObject o = dataArray.getJSONObject(i);

				VipProduct vipProduct = new VipProduct();
				vipProduct.setProCode(o.optString("product_code", ""));
				vipProduct.setTitle(o.optString("title", ""));
				vipProduct.setOprice(o.has("oprice") ? StringUtils.toFloat(
						o.getString("oprice"), 0f) : 0f);
				vipProduct.setPrice(o.has("price") ? StringUtils.toFloat(
						o.getString("price"), 0f) : 0f);
				vipProduct.setNote(o.optString("note", ""));
				vipProduct.setThumb(o.optString("thumb", ""));
				vipProduct.setDescription(o.optString("description", ""));

				vipProducts.add(vipProduct);
			}
		} catch (Exception ex) {
			Logger.logWarning(ex.getMessage());
		}
		return vipProducts;
	}

	/**
	 * 根据时间分组消费记录
	 */
	public static List<ETimeConsume> groupConsumesByTime(List<Consume> consumes) {
		Logger.logInfo("time1:" + System.currentTimeMillis());
		// TreeMap keeps the month keys in ascending string order; because the yyyy年MM月 keys are
		// zero-padded, that order matches time order within a year. Consumes inside one month keep
		// their input order.
		Map<String, List<Consume>> map = new TreeMap<String, List<Consume>>();
		for (Consume consume : consumes) {
			String key = consume.getTime();
			if (map.containsKey(key)) {
				map.get(key).add(consume);
			} else {
				List<Consume> temp = new ArrayList<Consume>();
				temp.add(consume);
				map.put(key, temp);
			}
		}

		Set<String> keys = map.keySet();
		List<ETimeConsume> eTimeConsumes = new ArrayList<ETimeConsume>(
				keys.size());
		for (String key : keys) {
			List<Consume> temp = map.get(key);
			ETimeConsume eTimeConsume = new ETimeConsume();
			eTimeConsume.setTime(key);
			eTimeConsume.setConsumes(temp);
			// Inserting each group at index 0 reverses the ascending key order, so a month-10
			// group ends up ahead of a month-09 group of the same year, giving the latest month
			// first.
			eTimeConsumes.add(0, eTimeConsume);
		}
		Logger.logInfo("time2:" + System.currentTimeMillis());
		return eTimeConsumes;
	}

	/**
	 * 解析消费列表
	 * 
	 * @throws JSONException
	 */
	private static List<ETimeConsume> parseConsumes(JSONArray array)
			throws JSONException {
		List<Consume> consumes = new ArrayList<Consume>();
		for (int i = 0, len = array.length(); i < len; i++) {
			JSONObject o = array.getJSONObject(i);
			Consume consume = new Consume();
			consume.setId(o.optInt("id", -1));
			consume.setNote(o.optString("note", ""));
			// optDouble without a fallback gives NaN when number is absent.
			consume.setNumbre(o.optDouble("number"));
			// time is in seconds, hence the multiplication by 1000; a missing time yields 0, the
			// epoch, and the month is formatted in the device's default time zone.
			long time = o.optLong("time", 0);
			consume.setTime(new SimpleDateFormat("yyyy年MM月").format(new Date(
					time * 1000)));
			consume.setUsername(o.optString("username", ""));
			consumes.add(consume);
		}
		return groupConsumesByTime(consumes);
	}

	/**
	 * 解析消费记录
	 */
	public static EConsume parseConsume(String res) {
		// Always non-null: an empty response returns a bare EConsume, and a JSON error returns one
		// filled up to the failing step.
		EConsume eConsume = new EConsume();
		if (!TextUtils.isEmpty(res)) {

			try {
				eConsume = new EConsume();

				Logger.logInfo(res);
				JSONObject o = new JSONObject(JsonUtil.decryptIfNotJson(res));
				eConsume.setMessage(o.getString("message"));

				String resString = o.getString("res");
				if (!TextUtils.isEmpty(resString) && !resString.equals("{}")) {
					JSONObject resObj = new JSONObject(resString);
					// Unlike the other parsers, result is read with optInt and is not guarded by
					// a key check.
					eConsume.setResult(resObj.optInt("result", -1));
					eConsume.setDid(resObj.optString("did", ""));
					eConsume.setSid(resObj.optString("sid", ""));
					eConsume.setUid(resObj.optString("uid", ""));
				}

				// data must be an object holding an orderlist array; otherwise the JSONException
				// is printed and the grouped consumes are never set.
				JSONObject dataObj = o.getJSONObject("data");
				List<ETimeConsume> eTimeConsumes = parseConsumes(dataObj
						.getJSONArray("orderlist"));
				eConsume.seteTimeConsumes(eTimeConsumes);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return eConsume;
	}

	/**
	 * 解析推荐应用信息
	 */
	public static ERecomApp parseRecomApp(String rspString) {
		// Null only for an empty response; message, res and data are required keys, and a missing
		// one returns the ERecomApp with only the fields set before it.
		ERecomApp recomApp = null;

		Logger.logWarning(rspString);

		if (TextUtils.isEmpty(rspString)) {
			return recomApp;
		}
		try {
			recomApp = new ERecomApp();

			JSONObject o = new JSONObject(JsonUtil.decryptIfNotJson(rspString));
			recomApp.setMessage(o.getString("message"));

			String resString = o.getString("res");
			if (!TextUtils.isEmpty(resString) && !resString.equals("{}")) {

				JSONObject resObj = new JSONObject(resString);
				recomApp.setResult(resObj.has("result") ? StringUtils.toInt(
						resObj.getString("result"), -1) : -1);
				recomApp.setDid(resObj.has("did") ? resObj.getString("did")
						: "");
				recomApp.setSid(resObj.has("sid") ? resObj.getString("sid")
						: "");
				recomApp.setUid(resObj.has("uid") ? resObj.getString("uid")
						: "");
			}

			String dataString = o.getString("data");
			// An empty data section returns without setting an app list.
			if (TextUtils.isEmpty(dataString) || dataString.equals("{}")) {
				return recomApp;
			}

			List<RecomApp> recomAppList = parseRecomApps(dataString);
			recomApp.setRecomAppList(recomAppList);

		} catch (Exception e) {

			Logger.logWarning(e.getMessage());
			return recomApp;
		}

		return recomApp;
	}

	/**
	 * 解析推荐应用列表
	 */
	private static List<RecomApp> parseRecomApps(String recomAppsStr) {
		// As with parseVipProducts, a failure keeps the apps parsed so far, so the list may be
		// empty but is never null.
		List<RecomApp> recomApps = new ArrayList<RecomApp>();
		try {
			JSONArray recomAppArray = new JSONArray(recomAppsStr);
			for (int i = 0, len = recomAppArray.length(); i < len; i++) {
				JSONObject o = recomAppArray.getJSONObject(i);
				RecomApp recomApp = new RecomApp();
				recomApp.setId(o.optInt("id", -1));
				recomApp.setTitle(o.optString("title", ""));
				recomApp.setContent(o.optString("content", ""));
				recomApp.setThumb(o.optString("thumb", ""));
				recomApp.setUrl(o.optString("url", ""));
				recomApps.add(recomApp);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return recomApps;
	}
}
