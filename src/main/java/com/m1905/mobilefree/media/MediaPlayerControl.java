/*
 * Player operations the controller drives: start, pause, seeking, duration and buffering state,
 * and switching the definition by index at a given position.
 */
package com.m1905.mobilefree.media;

import android.net.Uri;

import java.util.Map;

public interface MediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();

    /**
     * 切换清晰度
     */
    void switchDefinition(int index, int pos);

    /**
     * 获取当前清晰度
     */
    int getDefinition();

    Map<Integer, Uri> getUris();
}
