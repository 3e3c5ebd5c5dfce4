/*
 * Monitoring reporter for interstitial ads: every event, error, impression and click goes to
 * AdMonitor.send as a string array. Single values are wrapped in a one-element array, so single
 * and batch calls share one entry point.
 */
package com.m1905.mobilefree.ad;

/**
 * 插屏广告监测器实现。
 */
class AdItstTracker extends AbstractAdTracker {
    final AdItstView view;

    AdItstTracker(AdItstView view) {
        this.view = view;
    }

    @Override
    public void sendEvent(String event) {
        AdMonitor.send(new String[]{event});
    }

    @Override
    public void sendEvents(String[] events) {
        AdMonitor.send(events);
    }

    @Override
    public void sendError(String error) {
        // Errors travel the same AdMonitor channel as events; nothing here tells them apart.
        AdMonitor.send(new String[]{error});
    }

    @Override
    public void sendErrors(String[] errors) {
        AdMonitor.send(errors);
    }

    @Override
    public void sendImpressions(String[] ip) {
        AdMonitor.send(ip);
    }

    @Override
    public void sendClicks(String[] clicks) {
        AdMonitor.send(clicks);
    }
}
