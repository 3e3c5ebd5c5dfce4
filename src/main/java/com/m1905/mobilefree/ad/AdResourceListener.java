package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

/**
 * 广告资源监听器。
 */
public interface AdResourceListener {

    /**
     * 广告资源回调。
     *
     * @param ad 广告。
     * @param resource 目标资源本地路径。
     */
    void onAdResource(Ad ad, String resource);

    /**
     * 广告相关错误回调。
     *
     * @param msg 错误信息。
     */
    void onAdError(String msg);
}
