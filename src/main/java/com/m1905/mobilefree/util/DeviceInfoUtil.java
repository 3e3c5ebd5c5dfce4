/*
 * Builds a device profile of model, platform, locale, network and device id, and keeps it in
 * preferences as one comma-joined line. getProfile goes through loadOrCreateProfile, which reuses
 * the stored model, platform and id, always takes the network from the live connection, and then
 * writes the result back through saveProfile. The stored network field therefore follows the
 * latest call.
 */
package com.m1905.mobilefree.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoUtil {
	public static String getPlatform() {
		return "android/" + Build.VERSION.RELEASE;
	}

	public static String getLocale(Context aContext) {
		return aContext.getResources().getConfiguration().locale
				.getDisplayName()
				+ "/"
				+ aContext.getResources().getConfiguration().locale
						.getLanguage();
	}

	private static void saveProfile(Context aContext,
			com.m1905.mobilefree.common.DeviceInfo aProfile) {
		StringBuffer profile = new StringBuffer();
		profile.append(aProfile.getModel()).append(',')
				.append(aProfile.getPlatform()).append(',').append(aProfile.getLocale())
				.append(',').append(aProfile.getNetwork()).append(',')
				.append(aProfile.getDeviceId());
		PrefsUtils.putDeviceProfile(aContext, profile.toString());
	}

	public static String getDeviceModel() {
		return Build.MANUFACTURER + "/" + Build.MODEL;
	}

	public static String getDeviceId(Context aContext) {
		String str = ((TelephonyManager) aContext
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		if (TextUtils.isEmpty(str)) {
			// An empty or missing id from the telephony service is replaced by a fixed default, so
			// the profile's last field is never empty.
			str = "000000000000000";
		}
		return str;
	}

	public static String getNetworkName(Context aContext) {
		return NetworkUtil.getNetworkExtraInfo(aContext);
	}

	public static com.m1905.mobilefree.common.DeviceInfo getProfile(
			Context aContext) {
		return loadOrCreateProfile(aContext);
	}

	private static com.m1905.mobilefree.common.DeviceInfo loadOrCreateProfile(
			Context aContext) {
		String p = PrefsUtils.getDeviceProfile(aContext);

		com.m1905.mobilefree.common.DeviceInfo info = null;

		if (TextUtils.isEmpty(p)) {
			info = new com.m1905.mobilefree.common.DeviceInfo(
					getDeviceModel(), getPlatform(), getLocale(aContext),
					getNetworkName(aContext), getDeviceId(aContext));
		} else {
			String[] fields = p.split(String.valueOf(','));
			// The locale is read from the record only when the record has exactly five fields;
			// otherwise the live locale is used. The id is always the last field, so the
			// four-field record "m,p,n,id" yields id "id".
			info = new com.m1905.mobilefree.common.DeviceInfo(
					fields[0], fields[1],
					fields.length == 5 ? fields[2] : getLocale(aContext),
					getNetworkName(aContext), fields[fields.length - 1]);
		}

		saveProfile(aContext, info);

		return info;

	}
}
