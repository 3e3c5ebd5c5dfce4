/*
 * Text helpers for blank checks, null-to-empty conversion, readable sizes, prices, scores and
 * dates, lenient number parsing, and short toasts. Every int parser ends in toInt, and toFloat
 * works the same way: each returns the given default on any failure, including null, so callers
 * need no try block.
 */
package com.m1905.mobilefree.util;

import android.app.Activity;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

	/** null, "" and blank text count as empty. */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	/** null becomes "". */
	public static String valueOf(String s) {
		return s == null ? "" : s;
	}

	/** Bytes as B, K, M or G with up to two decimals, e.g. 1536 gives "1.5K". */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		// Each larger unit divides by a double so the fraction survives. For example, 1023 gives
		// "1023B" and 1048576 reaches the M branch as "1M". The G limit, 1073741824, still fits in
		// an int.
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "K";
		if (size < 1024 * 1024 * 1024)
			return df.format(size / (1024.0 * 1024)) + "M";
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	public static String formatFileSize(long size) {
		return formatSize(size);
	}

	public static String formatPrice(float price) {
		return new DecimalFormat("0.00").format(price);
	}

	public static String formatScore(double score) {
		return new DecimalFormat("0.0").format(score);
	}

	/** ctime in seconds since 1970. */
	public static String formatTime(long ctime) {
		// Seconds are multiplied by 1000 for Date's milliseconds, and the time is shown in the
		// device's time zone; 0 gives "1970-01-01 08:00" in UTC+8.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ctime * 1000));
	}

	public static int toInt(String s, int defValue) {
		try {
			// trim lets " 42 " parse as 42. A null input throws inside the try and yields
			// defValue, as do "4.2" and out-of-range values.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int toInt(String s) {
		return toInt(s, 0);
	}

	public static int toIntOrDefault(String s, int defValue) {
		return toInt(s, defValue);
	}

	public static int parseInt(String s, int defValue) {
		return toInt(s, defValue);
	}

	public static int parseInt(String s) {
		return toInt(s, 0);
	}

	public static int parseIntOrDefault(String s, int defValue) {
		return toInt(s, defValue);
	}

	public static float toFloat(String s, float defValue) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static void showToast(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	public static void showTip(Activity activity, String msg) {
		ToastUtil.showShortToast(activity, msg);
	}

	public static void showMessage(Activity activity, String msg) {
		ToastUtil.showShortToast(activity, msg);
	}
}
