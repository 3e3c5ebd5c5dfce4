/*
 * Reads device properties from Build, the window manager, the telephony service and network
 * interface files, and returns them as strings for ad request parameters.
 */
package com.m1905.mobilefree.ad.download;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
	public static String getBrand()
	{
		return Build.BRAND;
	}
	public static String getScreenSize(Context context)
	{
		DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
		// Width then height in pixels, e.g. "1080x1920".
		StringBuilder screenSize = new StringBuilder(String.valueOf(dm.widthPixels));
		screenSize.append("x")
		.append(dm.heightPixels);
		return screenSize.toString();
	}
	
	public static String getModel()
	{
		return Build.MODEL;
	}
	
	public static String getDeviceId(Context context)
	{
		String deviceId = "";
		if(context != null)
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		}
		return deviceId;
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context)
	{
		DisplayMetrics dm = null;
		if(context != null)
		{
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);		
			dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
		}	
		return dm;
	}
	
	public static String getOsVersion()
	{
		// Gives "Android%" followed by the release, e.g. "Android%9"; buildQuery then URL-encodes
		// the "%" as "%25".
		StringBuilder sb = new StringBuilder("Android");
		sb.append("%")
		.append(Build.VERSION.RELEASE);
		return sb.toString();
	}
	
	public static String getMacAddress()
	{
		String macAddr = readMacAddress();
		// Drops the colons, so a 17-character address becomes 12 hex characters.
		return macAddr.replaceAll(":", "").trim();
	}
	
	public static String readMacAddress() {
		String macAddr;
		try {
			// readFileText returns "" on failure, so substring(0, 17) throws and the code moves on
			// to eth0. 17 is the length of a colon-separated address such as "AA:BB:CC:DD:EE:FF".
			macAddr = AdRequestUtil.readFileText("/sys/class/net/wlan0/address").toUpperCase().substring(0, 17);
		} catch (Exception localException) {
			try {
				macAddr = AdRequestUtil.readFileText("/sys/class/net/eth0/address")
						.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				macAddr = "";
			}
		}		
		return macAddr;
	}
}
