/*
 * Applies a confirmed quality: saves it to preferences, tells the host to react, then closes the
 * controller's settings panel. The context must implement PlayerHost.
 */
package com.m1905.mobilefree.media;

import com.m1905.mobilefree.util.PrefsUtils;

class QualitySelectListener implements QualityListener {
    final MediaController controller;

    QualitySelectListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onQualitySelected(int quality) {
        PrefsUtils.setPlayQuality(controller.getContext(), quality);
        ((PlayerHost) controller.getContext()).onQualityChanged();
        controller.settingsPanel.dismiss();
    }
}
