// Stands in for Baidu Cloud Push's PushManager (bundled in Frontia): the host's side of push, answering through broadcasts.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String METHOD_BIND = "method_bind", METHOD_UNBIND = "method_unbind",
            METHOD_SET_TAGS = "method_set_tags", METHOD_DEL_TAGS = "method_del_tags";
    /** Error code of a bind without an api key (request parameters not valid). */
    public static final int ERROR_PARAMS_NOT_VALID = 30602;

    private static final Set<String> tags = new LinkedHashSet<String>();
    private static boolean bound, working;
    private static int requestSeq;

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        String pkg = context.getPackageName();
        bound = apiKey != null && apiKey.length() > 0;
        working = bound;
        Intent intent = answer(context, METHOD_BIND, bound ? 0 : ERROR_PARAMS_NOT_VALID);
        if (bound) {
            // Baidu's push server assigns these ids, but this stub derives them from hashes of the
            // package name and api key, so the same key always gives the same ids; loginType is
            // ignored.
            intent.putExtra("appid", String.valueOf(pkg.hashCode() & 0x7fffffff))
                    .putExtra("user_id", String.valueOf((pkg + apiKey).hashCode() & 0x7fffffffL))
                    .putExtra("channel_id", String.valueOf(apiKey.hashCode() & 0x7fffffffL));
        }
        context.sendBroadcast(intent);
    }

    public static synchronized void setTags(Context context, List<String> list) {
        tags.addAll(list);
        // Where Baidu's server can fail tags, this stub reports every tag as set, with an empty
        // fail list.
        context.sendBroadcast(answer(context, METHOD_SET_TAGS, 0)
                .putStringArrayListExtra("success_tags", new ArrayList<String>(list))
                .putStringArrayListExtra("fail_tags", new ArrayList<String>()));
    }

    public static synchronized void delTags(Context context, List<String> list) {
        ArrayList<String> done = new ArrayList<String>(), failed = new ArrayList<String>();
        for (String tag : list) {
            (tags.remove(tag) ? done : failed).add(tag);
        }
        context.sendBroadcast(answer(context, METHOD_DEL_TAGS, 0)
                .putStringArrayListExtra("success_tags", done).putStringArrayListExtra("fail_tags", failed));
    }

    public static synchronized void resumeWork(Context context) {
        working = bound;
    }

    public static synchronized void stopWork(Context context) {
        working = false;
        context.sendBroadcast(answer(context, METHOD_UNBIND, 0));
    }

    /**
     * Delivers a pass-through message as the push service does: to the app's receiver, if the app is bound and
     * working. Returns whether it was sent.
     */
    public static synchronized boolean deliverMessage(Context context, String message, String customContent) {
        if (!working) {
            return false;
        }
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("message_string", message).putExtra("extra_extra_custom_content", customContent));
        return true;
    }

    private static Intent answer(Context context, String method, int errorCode) {
        return new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra("method", method)
                .putExtra("error_msg", errorCode).putExtra("request_id", String.valueOf(++requestSeq));
    }
}
