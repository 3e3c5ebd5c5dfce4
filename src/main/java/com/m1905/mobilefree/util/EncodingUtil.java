package com.m1905.mobilefree.util;

import android.util.Base64;

/** Base64 text form of binary data, on one line. */
public class EncodingUtil {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
