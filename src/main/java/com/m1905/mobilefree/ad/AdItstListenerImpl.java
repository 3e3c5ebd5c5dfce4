/*
 * Passes URL opening and shown-state queries from an interstitial on to the AdItstView's
 * barControl, when one is set.
 */
package com.m1905.mobilefree.ad;

/**
 * 插屏广告监听器实现。
 */
class AdItstListenerImpl implements BarControl {
    final AdItstView view;

    AdItstListenerImpl(AdItstView view) {
        this.view = view;
    }

    @Override
    public void openUrl(String url) {
        if (view.barControl != null) {
            view.barControl.openUrl(url);
        }
    }

    @Override
    public boolean isShown() {
        // With no barControl set, this reports false instead of failing.
        return view.barControl != null && view.barControl.isShown();
    }
}
