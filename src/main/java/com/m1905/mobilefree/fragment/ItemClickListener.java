/*
 * Handles taps on rows of the unfinished-download list. In edit mode, a tap toggles the row
 * position in the fragment's selection and updates the delete and select-all labels. Otherwise the
 * task's state decides the action. A cancelled or failed task is restarted through UrlFetcher and
 * switchDownload, behind a confirmation dialog when not on Wi-Fi. A waiting task is switched to,
 * and a started or loading task is cancelled.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.lib.exception.ApiException;
import com.m1905.lib.http.DownloadState;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.parser.UrlFetcher;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.ToastUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadListFragment fragment;

	ItemClickListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		if (fragment.editMode) {
			if (fragment.selectedPositions.contains(position)) {
				// Passing an Integer makes remove work by value; remove(int) would drop the
				// element at that index instead.
				fragment.selectedPositions.remove(Integer.valueOf(position));
			} else {
				fragment.selectedPositions.add(Integer.valueOf(position));
			}
			if (fragment.selectedPositions.size() <= 0) {
				fragment.deleteButton.setText(R.string.delete);
			} else {
				fragment.deleteButton.setText(fragment.context.getString(R.string.delete) + "("
						+ fragment.selectedPositions.size() + ")");
			}
			// The select-all label changes to unselect-all only when every unfinished row is
			// selected, such as 3 of 3.
			if (fragment.selectedPositions.size() == fragment.downloadQueue.getUnfinishedCount()) {
				fragment.selectAllButton.setText(R.string.unselect_all);
			} else {
				fragment.selectAllButton.setText(R.string.select_all);
			}
			fragment.adapter.notifyDataSetChanged();
		} else {

			DownloadInfo dinfo = fragment.downloadQueue.getUnfinished(position);
			DownloadState state = dinfo.getState();
			switch (state) {
			case CANCELLED:
			case FAILURE:

				if (NetworkUtil.isNetworkAvailable()) {
					if (NetworkUtil.isWifi(fragment.context)) {

						// A second tap on a task already marked connecting cancels it and clears
						// the flag instead of fetching again.
						if (!dinfo.isConnecting()) {
							((DownloadItemHolder) view.getTag()).statusText.setText(R.string.connecting);
							((DownloadItemHolder) view.getTag()).statusText.setTextColor(fragment.getResources()
									.getColor(R.color.download_item_connecting));
							// The fragment observes the fetcher, so its update method resumes the
							// task once the fetcher reports it.
							UrlFetcher urlf = new UrlFetcher(fragment.context);
							urlf.addObserver(fragment);
							urlf.fetchDownloadUrl(dinfo);
							fragment.switchDownload(dinfo);
						} else {
							fragment.markConnecting(dinfo, false);
							fragment.switching = false;
							try {
								fragment.downloadQueue.cancelTask(dinfo);
							} catch (ApiException e1) {
								Logger.logWarning(e1.getMessage());
							}
							((DownloadItemHolder) view.getTag()).updateStatus(true);
						}

					} else {
						// Off Wi-Fi, SwitchConfirmListener repeats the Wi-Fi steps once the user
						// confirms.
						ConfirmDialog dialog = new ConfirmDialog(fragment.context);
						dialog.setMessage(R.string.without_wifi);
						dialog.setPositiveButton(R.string.continue_download, new SwitchConfirmListener(this, dialog,
								view, dinfo));
						dialog.setNegativeButton(R.string.cancel, new SwitchCancelListener(this, dialog));
						dialog.show();
					}
				} else {
					ToastUtil.showToast(fragment.getActivity(), R.string.cant_connect);
				}

				break;
			case WAITING:
				if (!dinfo.isConnecting()) {
					Logger.logInfo("开始切换下载任务到：" + dinfo.getTitle());
					((DownloadItemHolder) view.getTag()).statusText.setText(R.string.connecting);
					((DownloadItemHolder) view.getTag()).statusText.setTextColor(fragment.getResources().getColor(
							R.color.download_item_connecting));
					// A waiting task is switched to without fetching a URL first.
					fragment.switchDownload(dinfo);
				} else {
					fragment.markConnecting(dinfo, false);
					fragment.switching = false;
					try {
						fragment.downloadQueue.cancelTask(dinfo);
					} catch (ApiException e1) {
						Logger.logWarning(e1.getMessage());
					}
					((DownloadItemHolder) view.getTag()).updateStatus(true);
				}

				break;
			case STARTED:
			case LOADING:

				try {
					// Tapping a started or loading task cancels it.
					fragment.downloadQueue.cancelTask(dinfo);

				} catch (ApiException e1) {
					Logger.logWarning(e1.getMessage());
				}
				break;
			default:
				break;
			}

		}
	}

}
