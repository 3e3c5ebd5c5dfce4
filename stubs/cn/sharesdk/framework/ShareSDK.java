// Stands in for ShareSDK's ShareSDK class: no share platform is configured, so nothing is ever shared.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
