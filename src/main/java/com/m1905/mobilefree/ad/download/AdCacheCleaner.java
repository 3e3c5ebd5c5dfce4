package com.m1905.mobilefree.ad.download;

import android.content.Context;

public class AdCacheCleaner {
	/**
	 * Keeps only the newest type-2 record and its file.
	 */
	public static void clearExpiredAds(Context context)
	{
		// clears outdated records of material type 2
		AdFileUtil.clearExpired(context, 2);
	}
}
