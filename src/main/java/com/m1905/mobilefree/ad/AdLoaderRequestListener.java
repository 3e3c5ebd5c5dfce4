/*
 * Handles the ad server reply for AdLoader: the reply text is logged, parsed into an Ad and passed
 * to dispatchAd, while a request error goes to the loader's callbackProxy.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.parse.AdJsonParser;
import com.m1905.mobilefree.util.Logger;

/**
 * 广告解析回调。
 */
class AdLoaderRequestListener implements AdDataListener {
    final AdLoader loader;

    AdLoaderRequestListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String data) {
        Logger.logError(data);
        // A null parse result still reaches dispatchAd, which reports it as no ad.
        loader.dispatchAd(AdJsonParser.parseAd(data));
    }

    @Override
    public void onFailure(String error) {
        loader.callbackProxy.onAdError(error);
    }
}
