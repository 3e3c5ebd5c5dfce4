/*
 * Callback that a host context implements to receive the view on which an action fired.
 */
package com.m1905.mobilefree.media;

import android.view.View;

public interface ActionCallback {

    void onAction(View view);

}
