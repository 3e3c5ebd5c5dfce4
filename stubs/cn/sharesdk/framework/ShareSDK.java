// Stands in for ShareSDK's ShareSDK class: no share platform is here, so each share is kept in memory (as the
// analytics stand-in keeps events) and nothing is sent.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    private static final List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();

    public static void initSDK(Context context) {
    }

    /** The one-key share's call (onkeyshare/ShareBuilder.show): what it collected (title, text, url, ...). */
    public static synchronized void share(Context context, Map<String, Object> params) {
        shares.add(Collections.unmodifiableMap(new HashMap<String, Object>(params)));
    }

    /** The shares received so far, oldest first. */
    public static synchronized List<Map<String, Object>> getShares() {
        return new ArrayList<Map<String, Object>>(shares);
    }
}
