/*
 * Share confirmation click that closes the dialog. If the video detail has loaded, it then asks
 * the share helper for a download URL using the film's title, ids, image, type, play quality and
 * share URL.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.PrefsUtils;

class FilmShareClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;
	private final ConfirmDialog dialog;

	FilmShareClickListener(FilmDetailsAct act, ConfirmDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (activity.vodDetail != null) {
			// The orientation image is preferred, and imgUrl is used when imgOrient is null or
			// empty.
			activity.shareHelper.requestDownloadUrl(
					activity.filmTitle,
					String.valueOf(activity.filmId),
					String.valueOf(activity.movieId),
					TextUtils.isEmpty(activity.imgOrient) ? activity.imgUrl : activity.imgOrient,
					activity.filmType,
					"",
					PrefsUtils.getPlayQuality(activity), activity.vodDetail.getShareurl(),
					true);
		}
	}
}
