/*
 * Ad-insert listener for the main activity; its click and close callbacks do nothing.
 */
package com.m1905.mobilefree.act;

import com.qihoo.gamead.adinsert.AdInsertLinstener;

class MainAdInsertListener implements AdInsertLinstener {
	final MainAct activity;

	MainAdInsertListener(MainAct act) {
		activity = act;
	}

	@Override
	public void clickAd() {
	}

	@Override
	public void closeAd() {
	}
}
