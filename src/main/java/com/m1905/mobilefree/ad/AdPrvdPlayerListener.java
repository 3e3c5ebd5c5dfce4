/*
 * Maps AdPrvdView player events to closing: completion and failure both close the ad through the
 * view's defaultListener, and start does nothing.
 */
package com.m1905.mobilefree.ad;

class AdPrvdPlayerListener implements AdPlayerCallback {
    final AdPrvdView view;

    AdPrvdPlayerListener(AdPrvdView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        view.defaultListener.onClose();
    }

    @Override
    public void onFail() {
        view.defaultListener.onClose();
    }
}
