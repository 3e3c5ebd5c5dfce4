package com.m1905.mobilefree.ad.download;

import com.m1905.mobilefree.util.Md5Util;

/** Names the cache file of an ad material after its URL. */
public class CacheKeyUtil {

    /** The MD5 hex of the URL; empty or null for an empty URL. */
    public static String getKey(String url) {
        return Md5Util.md5(url);
    }
}
