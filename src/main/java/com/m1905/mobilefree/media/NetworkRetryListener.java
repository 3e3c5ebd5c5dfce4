/*
 * On dismissal, asks the host to retry the network. The context must implement PlayerHost.
 */
package com.m1905.mobilefree.media;

class NetworkRetryListener implements DismissListener {
    final MediaController controller;

    NetworkRetryListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        ((PlayerHost) controller.getContext()).onNetworkRetry();
    }
}
