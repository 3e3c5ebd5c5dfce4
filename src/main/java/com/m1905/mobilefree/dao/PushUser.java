/*
 * Push binding data. The app id, channel id and user id can only be set, because this class has no
 * getters.
 */
package com.m1905.mobilefree.dao;

/** 推送绑定信息 */
public class PushUser {
    private String appId;
    private String channelId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
