/*
 * Confirm button of the delete dialog. It dismisses the dialog, turns the host's selected
 * positions into DownloadInfo objects and hands them to the manager for deletion. It then leaves
 * edit mode and posts message code 2 to the host's handler.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.ui.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    final CacheFragment host;

    DeleteConfirmListener(CacheFragment cacheFragment, ConfirmDialog dialog) {
        this.host = cacheFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        // Every position is resolved before anything is deleted, so each lookup runs against the
        // list as it stood before removal.
        List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
        for (int p : host.selectedPositions) {
            downloads.add(host.downloadManager.getFinished(p));
        }
        host.downloadManager.deleteFinished(downloads);
        host.adapter.notifyDataSetChanged();

        // exitEditMode clears selectedPositions, so it must come after the positions have been
        // used above.
        host.exitEditMode();

        host.handler.sendEmptyMessage(2);
    }
}
