/*
 * Handles a tap on a row of the cached list. In edit mode it toggles that position in the host's
 * selection and refreshes the delete and select-all labels; otherwise it opens the finished
 * download in LocalPlayerAct.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.LocalPlayerAct;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.LocalVideoInfo;

class CacheItemClickListener implements AdapterView.OnItemClickListener {
    final CacheFragment host;

    CacheItemClickListener(CacheFragment cacheFragment) {
        this.host = cacheFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.host.editMode) {
            if (this.host.selectedPositions.contains(position)) {
                // Integer.valueOf forces remove(Object), so the value is removed; remove(int)
                // would remove by index instead.
                this.host.selectedPositions.remove(Integer.valueOf(position));
            } else {
                this.host.selectedPositions.add(Integer.valueOf(position));
            }
            // The delete label shows the count while anything is selected; for example, 2 selected
            // gives the label followed by "(2)".
            if (this.host.selectedPositions.size() <= 0) {
                this.host.deleteButton.setText(R.string.label_delete);
            } else {
                this.host.deleteButton.setText(this.host.context.getString(R.string.label_delete) + "(" + this.host.selectedPositions.size() + ")");
            }
            // Uses the same "all selected" test as CacheFragment's select-all toggle, so the two
            // buttons stay consistent.
            if (this.host.selectedPositions.size() == this.host.downloadManager.getFinishedCount()) {
                this.host.selectAllButton.setText(R.string.label_deselect_all);
            } else {
                this.host.selectAllButton.setText(R.string.label_select_all);
            }
            this.host.adapter.notifyDataSetChanged();
            return;
        }
        DownloadInfo info = this.host.downloadManager.getFinished(position);
        // Copies the download's fields into a LocalVideoInfo, which is passed to the player under
        // the "info" extra.
        LocalVideoInfo currentVideo = new LocalVideoInfo(info.getDefinition(), info.getFilmId(), info.getTitle(), info.getImgUrl(), info.getMdbid(), info.getType(), info.getShareUrl(), info.getFileSavePath());
        this.host.startActivity(new Intent(this.host.getActivity(), LocalPlayerAct.class).putExtra("info", currentVideo));
    }
}
