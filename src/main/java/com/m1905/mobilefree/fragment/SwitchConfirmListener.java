package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.parser.UrlFetcher;
import com.m1905.mobilefree.ui.ConfirmDialog;

/**
 * Confirm button of the non-Wi-Fi dialog. It repeats the Wi-Fi path: shows connecting, fetches the
 * URL with the fragment observing, then switches. view is the tapped row.
 */
class SwitchConfirmListener implements View.OnClickListener {
	final ItemClickListener itemListener;
	private final ConfirmDialog dialog;
	private final View view;
	private final DownloadInfo info;

	SwitchConfirmListener(ItemClickListener itemListener, ConfirmDialog dialog, View view, DownloadInfo info) {
		this.itemListener = itemListener;
		this.dialog = dialog;
		this.view = view;
		this.info = info;
	}

	@Override
	public void onClick(View button) {
		dialog.dismiss();
		((DownloadItemHolder) view.getTag()).statusText.setText(R.string.connecting);
		((DownloadItemHolder) view.getTag()).statusText.setTextColor(itemListener.fragment.getResources().getColor(
				R.color.download_item_connecting));
		UrlFetcher urlf = new UrlFetcher(itemListener.fragment.context);
		urlf.addObserver(itemListener.fragment);
		urlf.fetchDownloadUrl(info);
		itemListener.fragment.switchDownload(info);
	}
}
