/*
 * Routes a click on the error view to that view's default retry listener, so clicks and other
 * retries share one path.
 */
package com.m1905.mobilefree.media;

import android.view.View;

class ErrorClickListener implements View.OnClickListener {
    final ErrorView errorView;

    ErrorClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        errorView.defaultRetryListener.onTrigger();
    }
}
