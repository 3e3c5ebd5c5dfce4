/*
 * Playback lifecycle callbacks for an ad player: start, completion and failure.
 */
package com.m1905.mobilefree.ad;

/**
 * 广告播放回调。
 */
public interface AdPlayerCallback {

    void onStart();

    void onComplete();

    void onFail();
}
