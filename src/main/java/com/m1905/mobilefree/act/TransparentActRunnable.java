package com.m1905.mobilefree.act;

/** The overlay takes a touch to close only after it has been shown for a moment. */
class TransparentActRunnable implements Runnable {
	final TransparentAct activity;

	TransparentActRunnable(TransparentAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// closing early is harmless
		}
		activity.navigationPending = true;
	}
}
