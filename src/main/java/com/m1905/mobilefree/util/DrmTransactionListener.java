/*
 * Writes the start and the end of each DRM licence transaction, with its result code and text, to
 * the info log.
 */
package com.m1905.mobilefree.util;

import com.intertrust.wasabi.drm.TransactionListener;

/** Logs the licence transactions of the DRM engine. */
public class DrmTransactionListener implements TransactionListener {

	@Override
	public void onTransactionBegin() {
		Logger.logInfo("drm transaction begin");
	}

	@Override
	public void onTransactionEnd(int resultCode, String resultString) {
		Logger.logInfo("drm transaction end: " + resultCode + " " + resultString);
	}
}
