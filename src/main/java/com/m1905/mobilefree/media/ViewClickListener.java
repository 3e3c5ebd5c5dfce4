/*
 * Callback for a click that passes the clicked view.
 */
package com.m1905.mobilefree.media;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View sender);
}
