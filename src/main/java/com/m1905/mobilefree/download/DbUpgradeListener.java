/*
 * Supplied to Database.create by DownloadManager2; onUpgrade has an empty body, so no migration
 * code runs on a version change.
 */
package com.m1905.mobilefree.download;

import com.m1905.lib.Database;
import com.m1905.lib.UpgradeListener;

class DbUpgradeListener implements UpgradeListener {

	final DownloadManager2 manager;
	DbUpgradeListener(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override public void onUpgrade(Database database, int oldVersion, int newVersion) {
	}
}
