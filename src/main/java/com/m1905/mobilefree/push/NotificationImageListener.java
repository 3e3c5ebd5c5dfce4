/*
 * Bridges an asynchronous image load to PushNotifier. When the loader finishes, the stored message
 * is posted with the bitmap, or, if the load failed, as a plain notification without the custom
 * layout.
 */
package com.m1905.mobilefree.push;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NotificationImageListener implements ImageLoadingListener {
    private final PushMessage message;
    final PushNotifier notifier;

    NotificationImageListener(PushNotifier notifier, PushMessage message) {
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        notifier.showNotification(message, true, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        notifier.showNotification(message, false, null);
    }

    /**
     * A cancelled load posts nothing, so the message is not shown at all.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
