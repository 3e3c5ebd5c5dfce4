/*
 * Forwards every AdTracker call to the ItstView's adItstListener.
 */
package com.m1905.mobilefree.ad;

class ItstTrackerImpl extends AbstractAdTracker {

	final ItstView itstView;

	ItstTrackerImpl(ItstView itstView) {
		this.itstView = itstView;
	}

	/**
	 * The listener is read at each call, so it can be set or replaced after this tracker is built;
	 * while it is null, reports are dropped with no error.
	 */
	@Override
	public void sendEvent(String monitor) {
		if (itstView.adItstListener != null) {
			itstView.adItstListener.sendEvent(monitor);
		}
	}

	@Override
	public void sendEvents(String[] monitors) {
		if (itstView.adItstListener != null) {
			itstView.adItstListener.sendEvents(monitors);
		}
	}

	@Override
	public void sendError(String monitor) {
		if (itstView.adItstListener != null) {
			itstView.adItstListener.sendError(monitor);
		}
	}

	@Override
	public void sendErrors(String[] monitors) {
		if (itstView.adItstListener != null) {
			itstView.adItstListener.sendErrors(monitors);
		}
	}

	@Override
	public void sendImpressions(String[] monitors) {
		if (itstView.adItstListener != null) {
			itstView.adItstListener.sendImpressions(monitors);
		}
	}

	@Override
	public void sendClicks(String[] monitors) {
		if (itstView.adItstListener != null) {
			itstView.adItstListener.sendClicks(monitors);
		}
	}

}
