/*
 * Reads the installed versionName and versionCode from the PackageManager entry for the app's own
 * package, querying it again on every call.
 */
package com.m1905.mobilefree.config.version;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.m1905.mobilefree.act.AppContext;

/** The installed version of the app, from its manifest. */
public class AppVersion {

	private static PackageInfo info() {
		AppContext app = AppContext.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked lookup error is rethrown as an unchecked one, so callers need no try
			// block.
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName() {
		return info().versionName;
	}

	public static int getVersionCode() {
		return info().versionCode;
	}
}
