package com.m1905.lib.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import java.util.Locale;

public class UserAgentUtil {

    /** The WebView's user agent when a context is given, else one built from the device. */
    public static String getUserAgent(Context context) {
        if (context != null) {
            return WebSettings.getDefaultUserAgent(context);
        }
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Locale.getDefault().toString().replace('_', '-').toLowerCase(Locale.US) + "; " + Build.MODEL
                + " Build/" + Build.ID + ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    }
}
