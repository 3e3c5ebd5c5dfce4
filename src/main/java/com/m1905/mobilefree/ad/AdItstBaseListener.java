/*
 * Base for interstitial listeners that holds their AdItstView and gives onLoaded an empty body, so
 * subclasses override only the states they need.
 */
package com.m1905.mobilefree.ad;

/**
 * 插屏基本监听器实现。
 */
public abstract class AdItstBaseListener implements ItsterListener {
    final AdItstView view;

    public AdItstBaseListener(AdItstView view) {
        this.view = view;
    }

    @Override
    public void onLoaded() {

    }

}
