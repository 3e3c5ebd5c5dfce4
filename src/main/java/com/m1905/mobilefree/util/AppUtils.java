package com.m1905.mobilefree.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.m1905.lib.BitmapUtils;
import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.dao.PushUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;

public class AppUtils {

	private static BitmapUtils bitmapUtils;

	public static int dip2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Ads are asked for at the full screen size when the caller gives none. */
	public static int getDefaultAdWidth(Context context) {
		return getScreenWidth(context);
	}

	public static int getDefaultAdHeight(Context context) {
		return getScreenHeight(context);
	}

	/** null, blank and the text "null" count as empty. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	public static String formatSize(long size) {
		return StringUtils.formatSize(size);
	}

	public static boolean isMobileNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isValidMobile(String s) {
		return isMobileNumber(s);
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Bytes this app has received over the network so far, in kb. */
	public static long getTotalRxKb(Context context) {
		long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
		return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
	}

	/** True when the activity is the only one left of the app, so closing it leaves nothing behind. */
	public static boolean isAppBackground(Activity activity) {
		return activity.isTaskRoot();
	}

	public static boolean needsLaunchMain(Activity activity) {
		return activity.isTaskRoot();
	}

	public static boolean shouldReturnToMain(Activity activity) {
		return activity.isTaskRoot();
	}

	/** The image of this url has been downloaded to the image cache. */
	public static boolean isImageCached(String url) {
		return !isEmpty(url) && new File(AppConfig.imageCacheDir + Md5Util.md5(url)).exists();
	}

	public static boolean isLocalFile(String url) {
		return !isEmpty(url) && new File(AppConfig.cacheDir + Md5Util.md5(url)).exists();
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	public static void dismissSoftInput(Activity activity) {
		hideSoftInput(activity);
	}

	/** Leaving an input screen takes the keyboard away with it. */
	public static void onPagePause(Activity activity) {
		hideSoftInput(activity);
	}

	/** Hides the title bar's progress indicator of a screen that asked for FEATURE_INDETERMINATE_PROGRESS. */
	public static void dismissProgress(Activity activity) {
		activity.setProgressBarIndeterminateVisibility(false);
	}

	public static void showToast(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	public static void showShortToast(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	/** Tells why and opens the login screen. */
	public static void promptLogin(Activity activity, String msg) {
		showToast(activity, msg);
		activity.startActivity(new Intent().setClassName(activity, "com.m1905.mobilefree.act.LoginAndRegisterAct"));
	}

	/** Text of a file bundled in the assets, "" when it can't be read. */
	public static String readFile(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Logger.logWarning(e.getMessage());
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/** Marks whether this start is the app's first one (read by PrefsUtils.isFirstRun). */
	public static void initApp(Context context) {
		PrefsUtils.markRun(context);
	}

	/** The push ids arrive with the bind callback; until then the user carries none. */
	public static PushUser getPushUser(Context context) {
		return new PushUser();
	}

	public static PushUser loadPushUser(Context context) {
		return getPushUser(context);
	}

	public static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null)
			bitmapUtils = new BitmapUtils();
		return bitmapUtils;
	}

	/** A small copy that, stretched over a view, shows the image blurred. */
	public static Bitmap toBackgroundBitmap(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16),
				Math.max(1, bitmap.getHeight() / 16), true);
	}

	/** Films are sold for mainland China only; a device set to another region can't buy those the server marks. */
	public static boolean isPayLimited() {
		return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
	}
}
