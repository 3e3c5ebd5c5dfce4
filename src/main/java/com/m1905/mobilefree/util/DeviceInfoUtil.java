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
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append(aProfile.getModel()).append(',')
				.append(aProfile.getPlatform()).append(',').append(aProfile.getLocale())
				.append(',').append(aProfile.getNetwork()).append(',')
				.append(aProfile.getDeviceId());
		PrefsUtils.putDeviceProfile(aContext, localStringBuffer.toString());
	}

	public static String getDeviceModel() {
		return Build.MANUFACTURER + "/" + Build.MODEL;
	}

	public static String getDeviceId3(Context aContext) {
		String str = ((TelephonyManager) aContext
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		if (TextUtils.isEmpty(str)) {
			str = "000000000000000";
		}
		return str;
	}

	public static String getNetworkName(Context aContext) {
		return NetworkUtil.getNetworkExtraInfo(aContext);
	}

	public static com.m1905.mobilefree.common.DeviceInfo getProfile(
			Context aContext) {
		com.m1905.mobilefree.common.DeviceInfo localDeviceInfo = loadOrCreateProfile(aContext);
		return localDeviceInfo;
	}

	private static com.m1905.mobilefree.common.DeviceInfo loadOrCreateProfile(
			Context aContext) {
		String p = PrefsUtils.getDeviceProfile(aContext);

		com.m1905.mobilefree.common.DeviceInfo localDeviceInfo = null;

		if (TextUtils.isEmpty(p)) {
			localDeviceInfo = new com.m1905.mobilefree.common.DeviceInfo(
					getDeviceModel(), getPlatform(), getLocale(aContext),
					getNetworkName(aContext), getDeviceId3(aContext));
		} else {
			String[] arrayOfString = p.split(String.valueOf(','));
			localDeviceInfo = new com.m1905.mobilefree.common.DeviceInfo(
					arrayOfString[0], arrayOfString[1],
					arrayOfString.length == 5 ? arrayOfString[2] : getLocale(aContext),
					getNetworkName(aContext), arrayOfString[arrayOfString.length - 1]);
		}

		saveProfile(aContext, localDeviceInfo);

		return localDeviceInfo;

	}
}
