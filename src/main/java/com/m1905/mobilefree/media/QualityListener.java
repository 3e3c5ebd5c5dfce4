/*
 * Receives the quality level that the user confirmed in the quality panel.
 */
package com.m1905.mobilefree.media;

public interface QualityListener {

    /**
     * 选择画质
     */
    void onQualitySelected(int quality);

}
