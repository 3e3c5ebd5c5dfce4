package com.m1905.mobilefree.push;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;
import com.a.a.b.f.a_2;

/**
 * Passes image-load results to PushNotifier. Success shows the bitmap layout, failure shows
 * text-only. The other two callbacks do nothing.
 */
class NotificationImageListener implements a_2 {
    private final PushMessage message;
    final PushNotifier notifier;

    NotificationImageListener(PushNotifier notifier, PushMessage message) {
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        notifier.showNotification(message, true, loadedImage);
    }

    @Override
    public void a(String imageUri, View view, b failReason) {
        notifier.showNotification(message, false, null);
    }

    @Override
    public void b(String imageUri, View view) {

    }

}
