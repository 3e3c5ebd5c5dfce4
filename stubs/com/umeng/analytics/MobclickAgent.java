// Stands in for Umeng analytics' MobclickAgent: keeps what it receives in memory instead of sending it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One call received: kind is pageStart, pageEnd, resume, pause or event; name is the page, activity or event id. */
    public static final class Record {
        public final String kind, name;
        public final Map<String, String> values;

        Record(String kind, String name, Map<String, String> values) {
            this.kind = kind;
            this.name = name;
            this.values = values == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<String, String>(values));
        }

        @Override
        public String toString() {
            return kind + ":" + name + (values.isEmpty() ? "" : values.toString());
        }
    }

    private static final List<Record> records = new ArrayList<Record>();

    private static synchronized void add(String kind, String name, Map<String, String> values) {
        records.add(new Record(kind, name, values));
    }

    /** What has been received so far, oldest first. */
    public static synchronized List<Record> getRecords() {
        return new ArrayList<Record>(records);
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onPageStart(String page) {
        add("pageStart", page, null);
    }

    public static void onPageEnd(String page) {
        add("pageEnd", page, null);
    }

    public static void onResume(Context context) {
        add("resume", context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        add("pause", context.getClass().getName(), null);
    }

    public static void onEvent(Context context, String eventId) {
        add("event", eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        add("event", eventId, values);
    }
}
