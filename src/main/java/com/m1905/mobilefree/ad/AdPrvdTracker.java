package com.m1905.mobilefree.ad;

class AdPrvdTracker implements AdTracker {
    final AdPrvdView view;

    AdPrvdTracker(AdPrvdView view) {
        this.view = view;
    }

    @Override
    public void sendEvent(String event) {
        AdTrackSender.send(new String[]{event});
    }

    @Override
    public void sendEvents(String[] events) {
        AdTrackSender.send(events);
    }

    @Override
    public void sendError(String error) {
        AdTrackSender.send(new String[]{error});
    }

    @Override
    public void sendErrors(String[] errors) {
        AdTrackSender.send(errors);
    }

    @Override
    public void sendImpressions(String[] ip) {
        AdTrackSender.send(ip);
    }

    @Override
    public void sendClicks(String[] clicks) {
        AdTrackSender.send(clicks);
    }
}
