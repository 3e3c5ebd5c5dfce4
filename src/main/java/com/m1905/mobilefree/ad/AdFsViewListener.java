/*
 * Forwards visibility changes of an AdFsView to that view's adFsListener, calling onDismiss for
 * both shown and hidden, and does nothing when no listener is set.
 */
package com.m1905.mobilefree.ad;

/**
 * 广告视图可见性监听器。
 */
class AdFsViewListener implements AdStateListener {
    final AdFsView view;

    AdFsViewListener(AdFsView view) {
        this.view = view;
    }

    @Override
    public void onShow() {
        if (view.adFsListener != null) {
            view.adFsListener.onDismiss();
        }
    }

    @Override
    public void onHide() {
        if (view.adFsListener != null) {
            view.adFsListener.onDismiss();
        }
    }
}
