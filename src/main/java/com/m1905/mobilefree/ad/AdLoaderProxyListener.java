/*
 * Sits between AdLoader and the caller's listener: resources pass through unchanged, error
 * messages get a fixed prefix, and both are dropped when no listener is set.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

/**
 * 广告回调代理。
 */
class AdLoaderProxyListener implements AdResourceListener {
    final AdLoader loader;

    AdLoaderProxyListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdResource(Ad ad, String resource) {
        // loader.listener is read on each call, so a listener assigned after construction still
        // receives results.
        if (loader.listener != null) {
            loader.listener.onAdResource(ad, resource);
        }
    }

    @Override
    public void onAdError(String msg) {
        if (loader.listener != null) {
            loader.listener.onAdError("广告资源错误-" + msg);
        }
    }

}
