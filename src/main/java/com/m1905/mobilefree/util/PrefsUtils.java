/*
 * Wraps the default SharedPreferences in typed getters and setters, each tied to one fixed key.
 * String values go through put and get, which commit at once and read an absent key as an empty
 * string. Boolean and int values have their own defaults. Several methods are second names that
 * forward to the same key, so saveUserName and saveUsername write one value.
 */
package com.m1905.mobilefree.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


/** The app's settings and saved state, in the default SharedPreferences. */
public class PrefsUtils {
	/**
	 * These are the keys in the default preferences file. Renaming one leaves the values stored
	 * under the old name unread.
	 */
	private static final String USERNAME = "username", PASSWORD = "password", USER_INFO = "user_info",
			AUTO_LOGIN = "auto_login", USER_DATA_CLEARED = "user_data_cleared", PUSH_STATE = "push_state",
			SPLASH_IMAGE = "splash_image", UPDATE_INFO = "update_info",
			PLAY_QUALITY = "play_quality", LEAD_VERSION = "lead_version", FIRST_RUN = "first_run",
			DEVICE_PROFILE = "device_profile";

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static void put(Context context, String key, String value) {
		// commit writes before returning, so the value can be read right after the call.
		prefs(context).edit().putString(key, value).commit();
	}

	private static String get(Context context, String key) {
		// A missing key reads as "" rather than null, which DeviceInfoUtil's isEmpty check relies
		// on.
		return prefs(context).getString(key, "");
	}

	// account

	public static String getUsername(Context context) {
		return get(context, USERNAME);
	}

	public static String getUserName(Context context) {
		return getUsername(context);
	}

	public static void saveUsername(Context context, String name) {
		put(context, USERNAME, name);
	}

	public static void saveUserName(Context context, String name) {
		saveUsername(context, name);
	}

	public static String getPassword(Context context) {
		return get(context, PASSWORD);
	}

	public static void savePassword(Context context, String password) {
		put(context, PASSWORD, password);
	}

	/** The login response of the saved user, as the server sent it. */
	public static void saveUserJson(Context context, String json) {
		put(context, USER_INFO, json);
	}

	public static String getUserInfo(Context context) {
		return get(context, USER_INFO);
	}

	/**
	 * Returns the same stored login response as getUserInfo.
	 */
	public static String getSavedKey(Context context) {
		return getUserInfo(context);
	}

	public static boolean isAutoLogin(Context context) {
		// Reads true when nothing is stored, so auto-login is on until false is written.
		return prefs(context).getBoolean(AUTO_LOGIN, true);
	}

	public static boolean isUserDataCleared(Context context) {
		return prefs(context).getBoolean(USER_DATA_CLEARED, false);
	}

	// push

	public static boolean isPushBound(Context context) {
		// Reads true when nothing is stored; savePushState writes true as well.
		return prefs(context).getBoolean(PUSH_STATE, true);
	}

	public static void savePushState(Context context) {
		prefs(context).edit().putBoolean(PUSH_STATE, true).commit();
	}

	// splash picture: the url whose image has been downloaded to AppConfig.cacheDir

	public static String getSplashImage(Context context) {
		return get(context, SPLASH_IMAGE);
	}

	/**
	 * All the splash getters and setters share one key: the url of the downloaded picture.
	 */
	public static String getVersionPic(Context context) {
		return getSplashImage(context);
	}

	public static void saveVersionPic(Context context, String url) {
		put(context, SPLASH_IMAGE, url);
	}

	public static void saveVersionPicPath(Context context, String url) {
		saveVersionPic(context, url);
	}

	// app update download: "<downloadId>,<versionCode>[,<url>]"

	public static String getUpdateInfo(Context context) {
		return get(context, UPDATE_INFO);
	}

	/**
	 * saveDownloadRecord and setDownloadIds write this same key, and getDownloadIds reads it.
	 */
	public static void saveUpdateInfo(Context context, String info) {
		put(context, UPDATE_INFO, info);
	}

	public static void saveDownloadRecord(Context context, String record) {
		saveUpdateInfo(context, record);
	}

	public static String getDownloadIds(Context context) {
		return getUpdateInfo(context);
	}

	public static void setDownloadIds(Context context, String ids) {
		saveUpdateInfo(context, ids);
	}

	// films

	/** 0, 1 or 2 as QualityPopup lists them. */
	public static int getPlayQuality(Context context) {
		// Reads 0, the first entry, when nothing is stored.
		return prefs(context).getInt(PLAY_QUALITY, 0);
	}

	public static void setPlayQuality(Context context, int quality) {
		prefs(context).edit().putInt(PLAY_QUALITY, quality).commit();
	}

	public static int getLeadVersion(Context context) {
		return prefs(context).getInt(LEAD_VERSION, 0);
	}

	public static void setLeadVersion(Context context, int version) {
		prefs(context).edit().putInt(LEAD_VERSION, version).commit();
	}

	// app

	/** True on the app's first start, as set by AppUtils.initApp. */
	public static boolean isFirstRun(Context context) {
		return prefs(context).getBoolean(FIRST_RUN, true);
	}

	static void markRun(Context context) {
		SharedPreferences p = prefs(context);
		// Writes true only when the key is absent. The first call therefore marks a first run, and
		// every later call turns the flag false; before any call, isFirstRun already reads true.
		p.edit().putBoolean(FIRST_RUN, !p.contains(FIRST_RUN)).commit();
	}

	public static String getDeviceProfile(Context context) {
		return get(context, DEVICE_PROFILE);
	}

	public static void putDeviceProfile(Context context, String profile) {
		// Holds the comma-joined profile line that DeviceInfoUtil writes and splits.
		put(context, DEVICE_PROFILE, profile);
	}
}
