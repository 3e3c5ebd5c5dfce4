package com.m1905.lib.http;

/** Defaults that a client gives each of its tasks. */
public class RequestDefaults {

    /** How long a task's request waits for data before it fails, in milliseconds. */
    private static final long DEFAULT_TIMEOUT = 10 * 1000;

    public static long getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }
}
