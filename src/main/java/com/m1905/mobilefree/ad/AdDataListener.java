/*
 * Callback pair for an ad request: the raw reply text on success, or an error message.
 */
package com.m1905.mobilefree.ad;

/**
 * 广告请求监听器。
 */
public interface AdDataListener {

    void onSuccess(String data);

    void onFailure(String error);
}
