/*
 * Helpers that show and dismiss a progress spinner.
 */
package com.m1905.mobilefree.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

	/**
	 * 显示圆形进度
	 */
	public static ProgressDialog showProgress(Context context, String msg) {
		// The title is empty, and the spinner is indeterminate and cancelable by the user.
		return ProgressDialog.show(context, "", msg, true, true);
	}

	/**
	 * 取消进度
	 */
	public static void dismissProgress(ProgressDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
