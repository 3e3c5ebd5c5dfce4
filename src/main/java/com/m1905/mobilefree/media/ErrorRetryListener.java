/*
 * Relays a retry trigger to the error view's current retry listener. It does nothing while no
 * listener is set.
 */
package com.m1905.mobilefree.media;

class ErrorRetryListener implements RetryListener {
    final ErrorView errorView;

    ErrorRetryListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onTrigger() {
        if (errorView.retryListener != null) {
            errorView.retryListener.onTrigger();
        }
    }
}
