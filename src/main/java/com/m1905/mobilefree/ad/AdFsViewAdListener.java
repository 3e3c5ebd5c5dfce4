/*
 * Implements AdTracker by passing every monitor URL, single or many, straight to AdMonitor.send. A
 * single URL is wrapped in a one-element array, so events, errors, impressions and clicks are all
 * sent the same way.
 */
package com.m1905.mobilefree.ad;

class AdFsViewAdListener implements AdTracker {

	final AdFsView fsView;

	AdFsViewAdListener(AdFsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public void sendEvent(String monitor) {
		AdMonitor.send(new String[] { monitor });
	}

	@Override
	public void sendEvents(String[] monitors) {
		AdMonitor.send(monitors);
	}

	@Override
	public void sendError(String monitor) {
		AdMonitor.send(new String[] { monitor });
	}

	@Override
	public void sendErrors(String[] monitors) {
		AdMonitor.send(monitors);
	}

	@Override
	public void sendImpressions(String[] monitors) {
		AdMonitor.send(monitors);
	}

	@Override
	public void sendClicks(String[] monitors) {
		AdMonitor.send(monitors);
	}

}
