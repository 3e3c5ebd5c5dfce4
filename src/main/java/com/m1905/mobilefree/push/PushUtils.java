/*
 * Static helpers for push setup: reading a string value from the app manifest's meta-data, and
 * recording in default preferences whether push binding succeeded.
 */
package com.m1905.mobilefree.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushUtils {
    public static String defaultValue = "";

    /**
     * Returns null for a null context or key, an unknown package, a missing meta-data bundle, or a
     * key with no string value.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = ai != null ? ai.metaData : null;
            return bundle != null ? bundle.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Stores "ok" or "not" under bind_flag in the default preferences; commit writes
     * synchronously, so readers see the new value as soon as this returns.
     */
    public static void saveBindFlag(Context context, boolean result) {
        final String flag = result ? "ok" : "not";
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_flag", flag);
        editor.commit();
    }
}
