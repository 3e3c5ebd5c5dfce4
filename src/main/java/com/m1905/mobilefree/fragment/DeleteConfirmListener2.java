/*
 * Positive button of the delete dialog. It dismisses the dialog, collects the selected unfinished
 * tasks, pauses and then deletes them, and finally leaves edit mode.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.lib.exception.ApiException;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.util.Logger;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener2 implements View.OnClickListener {
	final DownloadListFragment fragment;
	private final ConfirmDialog dialog;

	DeleteConfirmListener2(DownloadListFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		List<DownloadInfo> dinfo = new ArrayList<DownloadInfo>();
		// Selected positions are turned into DownloadInfo objects before anything is deleted, so
		// pause and delete act on the tasks themselves rather than on indices.
		for (int i : fragment.selectedPositions) {
			dinfo.add(fragment.downloadQueue.getUnfinished(i));
		}
		try {
			fragment.downloadQueue.pauseTasks(dinfo);
			fragment.downloadQueue.deleteUnfinished(dinfo);
			fragment.adapter.notifyDataSetChanged();
		} catch (ApiException e1) {
			Logger.logWarning(e1.getMessage());
		}

		// Runs even when pausing or deleting throws, so the selection is cleared and message 2
		// still reaches the tab fragment.
		fragment.exitEditMode();
	}
}
