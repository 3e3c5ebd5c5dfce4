/*
 * Receives the ad JSON for an AdController. On success the text goes to loadAdJson together with
 * the flag; on failure an error goes through the controller's forwarder, but only when the flag is
 * true.
 */
package com.m1905.mobilefree.ad;

/**
 * 广告JSON结果回调。
 */
class AdJsonCallback implements AdDataListener {
    final AdController loader;
    /**
     * Passed on unchanged to loadAdJson, and it also decides whether failures are reported.
     */
    private final boolean debug;

    AdJsonCallback(AdController loader, boolean debug) {
        this.loader = loader;
        this.debug = debug;
    }

    @Override
    public void onFailure(String msg) {
        if (debug) {
            loader.forwarder.onAdError("目标资源错误--ad json is null");
        }
    }

    @Override
    public void onSuccess(String data) {
        loader.loadAdJson(data, debug);
    }
}
