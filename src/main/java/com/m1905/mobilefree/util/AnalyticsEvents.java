/*
 * Sends analytics events through MobclickAgent.onEvent, with one static method per event id. Each
 * method that sends a parameter map builds a fresh single-entry HashMap, and sends nothing when
 * the context or an enum argument is null. onPlayResolution and onDownloadResolution both funnel
 * into onResolutionSelected. Enum arguments are reported by their toString labels rather than
 * their constant names.
 */
package com.m1905.mobilefree.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {

	public static void onPushEvent(Context context) {
		if (context != null)
			MobclickAgent.onEvent(context, "PushEvent_id");
	}

	public static void onFreePlay(Context context, int mid, String title) {
		if (context != null) {
			Map<String, String> map = new HashMap<String, String>();
			// The key is mid % 10, the last decimal digit, so films spread over up to ten keys:
			// mid 12345 with title "Foo" gives {"5": "12345_Foo"}. A negative mid such as -7
			// yields key "-7", and a null title is concatenated as "null".
			map.put(mid % 10 + "", mid + "_" + title);
			MobclickAgent.onEvent(context, "PlayFilm_Free", map);
		}

	}
	
	public static void onPlayError(Context context,
			PlaySource playOriginalType, String type) {
		if (context != null && playOriginalType != null) {
			Map<String, String> errorMap = new HashMap<String, String>();
			// The key is the source label ("Server" or "Local") and the value is the caller's type
			// string, so each source collects its own error types.
			errorMap.put(playOriginalType.toString(), type);
			MobclickAgent.onEvent(context, "PlayErrorEvent", errorMap);
		}
	}

	public static void onLogin(Context context, LoginPlatform platformType) {
		if (context != null && platformType != null) {
			Map<String, String> map = new HashMap<String, String>();
			// The key is the constant "success" and the value is the platform label, e.g. QQ gives
			// {"success": "QQ"} and M1905 gives {"success": "1905"}.
			map.put("success", platformType.toString());
			MobclickAgent.onEvent(context, "LogInEvent", map);
		}
	}

	public static void onPlayResolution(Context context, VideoResolution resolution) {
		onResolutionSelected(context, ActionType.PLAY, resolution);
	}

	public static void onResolutionSelected(Context context, ActionType actionType,
			VideoResolution resolution) {
		if (context != null && actionType != null && resolution != null) {
			Map<String, String> map = new HashMap<String, String>();
			// The action label is the key and the resolution label is the value, e.g. PLAY with
			// HIGH sends {"Play": "High"} under "ResolutionEvent".
			map.put(actionType.toString(), resolution.toString());
			MobclickAgent.onEvent(context, "ResolutionEvent", map);
		}
	}

	public static void onRegisterSuccess(Context context) {
		if (context != null)
			MobclickAgent.onEvent(context, "RegisterSuccessEvent");
	}

	public static void onPaidPlay(Context context, int mid, String title) {
		if (context != null) {
			Map<String, String> map = new HashMap<String, String>();
			// Uses the same last-digit keying as onFreePlay, but under the paid-play event id.
			map.put(mid % 10 + "", mid + "_" + title);
			MobclickAgent.onEvent(context, "PlayFilm_Paid", map);
		}
	}

	public static void onDownloadResolution(Context context, VideoResolution resolution) {
		onResolutionSelected(context, ActionType.DOWNLOAD, resolution);
	}

	public static void onRegisterStart(Context context) {
		if (context != null)
			MobclickAgent.onEvent(context, "RegisterStartEvent");
	}

	public static void onTopicClick(Context context, int mid, String title) {
		if (context != null) {
			Map<String, String> map = new HashMap<String, String>();
			// Uses a fixed key "topic", so every topic click lands under one key instead of being
			// split by the last digit of mid.
			map.put("topic", mid + "_" + title);
			MobclickAgent.onEvent(context, "TopicClickEvent", map);
		}
	}

	public static void onFsEvent(Context context) {
		MobclickAgent.onEvent(context, "fsevent_id");
	}

	public static void onFilmDownload(Context context, int mid, String title) {
		if (context != null) {
			Map<String, String> map = new HashMap<String, String>();
			// Uses the same last-digit bucketing as the play events, e.g. mid 508 goes under key
			// "8".
			map.put(mid % 10 + "", mid + "_" + title);
			MobclickAgent.onEvent(context, "FilmDownloadEvent", map);
		}
	}

	public static void onFsClick(Context context) {
		MobclickAgent.onEvent(context, "fsevent_click_id");
	}

	public static void onPrvdEvent(Context context) {
		MobclickAgent.onEvent(context, "prvdevent_id");
	}

	public static void onPrvdClick(Context context) {
		MobclickAgent.onEvent(context, "prvdevent_click_id");
	}

	public static void onItstEvent(Context context) {
		MobclickAgent.onEvent(context, "itstevent_id");
	}

	public static void onItstClick(Context context) {
		MobclickAgent.onEvent(context, "itstevent_click_id");
	}

	public static void onItstClose(Context context) {
		MobclickAgent.onEvent(context, "itstevent_close_id");
	}

	public static void onLocalFileNotFound(Context context) {
		MobclickAgent.onEvent(context, "localFileNotFound");
	}
}
