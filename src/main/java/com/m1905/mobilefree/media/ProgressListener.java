/*
 * Callback that receives an integer progress value.
 */
package com.m1905.mobilefree.media;

public interface ProgressListener {
    void onProgress(int progress);
}
