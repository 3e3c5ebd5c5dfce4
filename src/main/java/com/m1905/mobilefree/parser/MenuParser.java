/*
 * Turns a server menu response into an EMenu tree: left menus hold items, items hold APIs, APIs
 * hold parameters, and parameters hold key/value dictionary entries. parseMenu decrypts the text
 * unless it is already JSON, reads message and res, and hands data to parseLeftMenus. Each level
 * checks the text of its child field; when that text holds content, it serializes the current JSON
 * object again and passes it to the next parser, which parses it once more and reads the array.
 * Only parseMenu turns an error into a null result, while every lower level logs the error and
 * returns the items collected so far.
 */
package com.m1905.mobilefree.parser;

import android.text.TextUtils;

import com.m1905.mobilefree.dao.EMenu;
import com.m1905.mobilefree.dao.LeftMenu;
import com.m1905.mobilefree.dao.LeftMenuChild;
import com.m1905.mobilefree.dao.MenuApi;
import com.m1905.mobilefree.dao.MenuDictionary;
import com.m1905.mobilefree.dao.MenuParameter;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuParser {
	public static EMenu parseMenu(String result) {
		EMenu obj = null;
		if (!AppUtils.isEmpty(result)) {
			try {
				obj = new EMenu();
				JSONObject jsonMenu = new JSONObject(
						JsonUtil.decryptIfNotJson(result));
				// message and res are required: getString throws when either key is absent, and
				// the catch then discards the whole menu.
				obj.setMessage(jsonMenu.getString("message"));
				String sRes = jsonMenu.getString("res");
				if (!AppUtils.isEmpty(sRes)) {
					JSONObject jsonRes = new JSONObject(sRes);
					obj.setResult(jsonRes.has("result") ? StringUtils
							.parseIntOrDefault(jsonRes.getString("result"), -1)
							: -1);
					obj.setDid(jsonRes.has("did") ? jsonRes.getString("did")
							: "");
					obj.setSid(jsonRes.has("sid") ? jsonRes.getString("sid")
							: "");
					obj.setUid(jsonRes.has("uid") ? jsonRes.getString("uid")
							: "");
				}
				// data is optional; when it is absent, setLstLeftMenu is never called.
				String sData = jsonMenu.optString("data", "");
				if (!AppUtils.isEmpty(sData)) {
					obj.setLstLeftMenu(parseLeftMenus(sData));
				}
			} catch (Exception e) {
				// There is no cache fallback here, unlike HomePageParser, so callers get null on
				// any parse error.
				obj = null;
				Logger.logWarning(e.getMessage());
			}
		}
		return obj;
	}

	private static List<LeftMenu> parseLeftMenus(String result) {
		List<LeftMenu> lstLefts = new ArrayList<LeftMenu>();
		try {
			JSONObject jsonData = new JSONObject(result);
			// optString returns the value's JSON text, so an array arrives as its serialized text
			// and the checks below compare that text.
			String sLeft = jsonData.optString("leftmenu", "");
			// Empty text, {} or false yields an empty list at this level, whereas the same values
			// at the lower levels set the child list to null.
			if (TextUtils.isEmpty(sLeft) || sLeft.equals("{}")
					|| sLeft.equalsIgnoreCase("false")) {
				return lstLefts;
			}
			// If leftmenu holds something other than an array, this throws and the empty list is
			// returned.
			JSONArray jsonLeft = jsonData.getJSONArray("leftmenu");
			int len = jsonLeft.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonLeftObj = jsonLeft.getJSONObject(i);
				LeftMenu obj = new LeftMenu();
				obj.setId(jsonLeftObj.optInt("id", -1));
				obj.setMenuName(jsonLeftObj.optString("title", ""));
				String sMenuitem = jsonLeftObj.optString("menuitem", "");
				if (!TextUtils.isEmpty(sMenuitem)
						&& !sMenuitem.equals("{}")
						&& !sMenuitem.equalsIgnoreCase("false")
						&& !sLeft.equals("[]")) {
					// The whole left-menu object is passed so parseLeftMenuChildren can read its
					// menuitem array. If menuitem is not an array, that call returns an empty list
					// rather than null.
					obj.setLstMenuChild(parseLeftMenuChildren(jsonLeftObj
							.toString()));
				} else {
					obj.setLstMenuChild(null);
				}
				lstLefts.add(obj);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstLefts;
	}

	private static List<LeftMenuChild> parseLeftMenuChildren(String result) {
		List<LeftMenuChild> lstMenuChild = new ArrayList<LeftMenuChild>();
		try {
			JSONObject jsonLeftObj = new JSONObject(result);
			JSONArray jsonMenuchild = jsonLeftObj.getJSONArray("menuitem");
			int len = jsonMenuchild.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonMenuitemObj = jsonMenuchild.getJSONObject(i);
				LeftMenuChild obj = new LeftMenuChild();
				obj.setMenuChildCode(jsonMenuitemObj.optString("menucode", ""));
				obj.setMenuChildName(jsonMenuitemObj.optString("menuname", ""));
				String sApi = jsonMenuitemObj.optString("api", "");
				// For example, api set to [] or false leaves the item with a null API list, while
				// a non-empty array is parsed into MenuApi entries.
				if (!TextUtils.isEmpty(sApi)
						&& !sApi.equals("{}")
						&& !sApi.equalsIgnoreCase("false")
						&& !sApi.equals("[]")) {
					obj.setLstMenuApi(parseMenuApis(jsonMenuitemObj.toString()));
				} else {
					obj.setLstMenuApi(null);
				}
				lstMenuChild.add(obj);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstMenuChild;
	}

	private static List<MenuApi> parseMenuApis(String result) {
		List<MenuApi> lstMenuApis = new ArrayList<MenuApi>();
		try {
			JSONObject jsonLeftObj = new JSONObject(result);
			// When api is a non-empty object rather than an array, it passes the text checks
			// above, but this throws and the empty list is returned.
			JSONArray jsonMenuApis = jsonLeftObj.getJSONArray("api");
			int len = jsonMenuApis.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonMenuitemObj = jsonMenuApis.getJSONObject(i);
				MenuApi obj = new MenuApi();
				obj.setApiName(jsonMenuitemObj.optString("apiname", ""));
				obj.setApiPath(jsonMenuitemObj.optString("apipath", ""));
				String sPara = jsonMenuitemObj.optString("parameter", "");
				if (!TextUtils.isEmpty(sPara)
						&& !sPara.equals("{}")
						&& !sPara.equalsIgnoreCase("false")
						&& !sPara.equals("[]")) {
					obj.setLstMenuPara(parseMenuParameters(jsonMenuitemObj
							.toString()));
				} else {
					obj.setLstMenuPara(null);
				}
				lstMenuApis.add(obj);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstMenuApis;
	}

	private static List<MenuParameter> parseMenuParameters(String result) {
		List<MenuParameter> lstMenuPara = new ArrayList<MenuParameter>();
		try {
			JSONObject jsonLeftObj = new JSONObject(result);
			JSONArray jsonMenuApis = jsonLeftObj.getJSONArray("parameter");
			int len = jsonMenuApis.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonMenuparaObj = jsonMenuApis.getJSONObject(i);
				MenuParameter obj = new MenuParameter();
				obj.setParameterName(jsonMenuparaObj.optString("parametername",
						""));
				obj.setParameter(jsonMenuparaObj.optString("parameter", ""));
				String sDic = jsonMenuparaObj.optString("dictionary", "");
				// The same rule applies one level down: a dictionary value that is empty, {},
				// false or [] gives a null dictionary list.
				if (!TextUtils.isEmpty(sDic) && !sDic.equals("{}")
						&& !sDic.equalsIgnoreCase("false")
						&& !sDic.equals("[]")) {
					obj.setLstMenuDic(parseMenuDictionaries(jsonMenuparaObj
							.toString()));
				} else {
					obj.setLstMenuDic(null);
				}
				lstMenuPara.add(obj);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstMenuPara;
	}

	/**
	 * Leaf level: each entry becomes a key/value pair with empty-string defaults, and a bad entry
	 * stops the loop while keeping the pairs before it.
	 */
	private static List<MenuDictionary> parseMenuDictionaries(String result) {
		List<MenuDictionary> lstMenuDic = new ArrayList<MenuDictionary>();
		try {
			JSONObject jsonLeftObj = new JSONObject(result);
			JSONArray jsonMenuApis = jsonLeftObj.getJSONArray("dictionary");
			int len = jsonMenuApis.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonMenuDicObj = jsonMenuApis.getJSONObject(i);
				MenuDictionary obj = new MenuDictionary();
				obj.setKey(jsonMenuDicObj.optString("key", ""));
				obj.setValue(jsonMenuDicObj.optString("value", ""));
				lstMenuDic.add(obj);
			}
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
		}
		return lstMenuDic;
	}
}
