/*
 * Starts an update check by queueing a GET UpdateRequest on the shared Volley queue, with both
 * listeners replying to the given Handler. It also stores and loads, in the private
 * "M1905_APP_INFO" preferences, the version the user chose not to be reminded about.
 */
package com.m1905.mobilefree.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.volley.Request;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.util.Logger;

public class UpdateManager {

    /**
     * Returns at once; the outcome arrives later on replyHandler, and show changes how needupdate
     * 2 is reported.
     */
    public static void checkUpdate(Context context, Handler replyHandler, boolean show) {
        UpdateRequest updateRequest = new UpdateRequest(Request.Method.GET,
                "https://api.example/Index/checkupdate", new UpdateResponseListener(show, replyHandler), new UpdateErrorListener(replyHandler));
        AppContext.requestQueue.add(updateRequest);
    }

    public static void saveNoRemindVersion(Context context, String version) {
        putPreference(context, "M1905_NO_REMIND_UPDATE_VERSION_KEY", version);
        Logger.logError("保存不再提示的版本升级：" + version);
    }

    /**
     * Gives an empty string when no version has been saved yet.
     */
    public static String getNoRemindVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
        String version = prefs.getString("M1905_NO_REMIND_UPDATE_VERSION_KEY", "");
        Logger.logError("加载noRemindVersion：" + version);
        return version;
    }

    private static void putPreference(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, blocking the calling thread until the value is stored.
        editor.commit();
    }
}
