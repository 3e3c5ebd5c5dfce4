package com.m1905.mobilefree.ad;

/**
 * 简单广告回调。
 */
public interface SimpleAdCallback {

    /**
     * 广告关闭/消失。
     */
    void onDismiss();
}
