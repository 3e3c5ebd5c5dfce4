package com.m1905.mobilefree.config;

import android.os.Environment;

/** The app's folders on external storage; every path ends with '/'. */
public class AppConfig {
	/** The same folder the system download of a new version goes to. */
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/1905/";
	public static final String CACHE_DIR = DOWNLOAD_DIR + "cache/";
	/** Inside CACHE_DIR; its files expire after 30 minutes. */
	public static final String TEMP_CACHE_DIR = CACHE_DIR + "temp/";
	public static final String DATA_DIR = DOWNLOAD_DIR + "data/";
	public static final String FILES_DIR = DOWNLOAD_DIR + "files/";
	public static final String EXTRA_DIR = DOWNLOAD_DIR + "extra/";
	/** Pictures the user saves from the news gallery. */
	public static final String IMAGE_SAVE_DIR = DOWNLOAD_DIR + "images/";
	/** Cached objects and downloaded splash and ad images (named by the MD5 of their url). */
	public static final String cacheDir = CACHE_DIR;
	public static final String imageCacheDir = CACHE_DIR;
	/** Downloaded films. */
	public static final String downloadDir = DOWNLOAD_DIR + "download/";
}
