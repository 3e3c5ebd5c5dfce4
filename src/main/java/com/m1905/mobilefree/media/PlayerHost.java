/*
 * Contract the player's host screen fulfils: action state, callbacks for hidden controls and
 * network retry, quality change, and switching the play source by index.
 */
package com.m1905.mobilefree.media;

public interface PlayerHost {

    boolean isActionEnabled();

    void onControlsHidden();

    void onNetworkRetry();

    void onPrepareAction();

    void onQualityChanged();

    /**
     * 切换播放源
     */
    void switchSource(int index, int position);

    /**
     * 获取当前播放源
     */
    int getPlayIndex();
}
