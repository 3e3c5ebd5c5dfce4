package com.m1905.mobilefree.ad;

/**
 * 广告监测器接口。
 */
public interface AdTracker {

    /**
     * 发送监控事件。
     */
    void sendEvent(String event);

    /**
     * 发送监控事件。
     */
    void sendEvents(String[] events);

    /**
     * 发送错误。
     */
    void sendError(String code);

    /**
     * 发送错误。
     */
    void sendErrors(String[] codes);

    /**
     * 发送广告曝光。
     */
    void sendImpressions(String[] ip);

    /**
     * 发送广告点击。
     */
    void sendClicks(String[] clicks);
}
