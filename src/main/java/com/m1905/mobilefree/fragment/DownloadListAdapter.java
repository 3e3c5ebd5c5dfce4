/*
 * A list adapter over the fragment's unfinished download tasks. getView builds or reuses a row
 * holder, then hands it to the task's callback as a weak-referenced userTag so that
 * DownloadCallback events can redraw that row. Tasks without a DownloadTask get no live updates.
 */
package com.m1905.mobilefree.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.m1905.lib.ViewInjector;
import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.DownloadTaskCallback;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadListAdapter extends BaseAdapter {

    final DownloadListFragment owner;

    private final Context context;
    private final LayoutInflater inflater;

    DownloadListAdapter(DownloadListFragment downloadListFragment, Context context) {
        this.owner = downloadListFragment;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Also shows the empty hint when there are no unfinished tasks; with a null queue it
        // returns 0 and leaves the hint as it is.
        int count = 0;
        if (this.owner.downloadQueue != null) {
            count = this.owner.downloadQueue.getUnfinishedCount();
            if (count == 0) {
                owner.hintLayout.setVisibility(View.VISIBLE);
            } else {
                owner.hintLayout.setVisibility(View.GONE);
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return this.owner.downloadQueue.getUnfinished(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DownloadInfo downloadInfo = this.owner.downloadQueue.getUnfinished(position);
        // 取出缓存中每一项的view
        DownloadItemHolder holder = null;
        // A new row is drawn with refreshViews(true), so its first status update takes the
        // rate-sampling path; a reused row goes through bind instead.
        if (view == null) {
            view = this.inflater.inflate(R.layout.download_list_item, null);
            holder = new DownloadItemHolder(this.owner, downloadInfo, position);
            ViewInjector.inject(holder, view);
            view.setTag(holder);
            holder.refreshViews(true);
        } else {//使用RequestCallBack作为ViewHolder的弱引用
            holder = (DownloadItemHolder) view.getTag();
            holder.bind(downloadInfo, position);
        }

        DownloadTask<File> downloadTask = downloadInfo.getHandler();
        if (downloadTask != null) {

            DownloadTaskCallback taskCallback = null;
            AbstractFileCallback<File> tempCallback = downloadTask.getCallback();
            // A DownloadCallback is installed only when the task's callback is a
            // DownloadTaskCallback with no inner callback yet.
            if (tempCallback instanceof DownloadTaskCallback) {
                taskCallback = (DownloadTaskCallback) tempCallback;
                if (taskCallback.getCallback() == null) {
                    taskCallback.setCallback(new DownloadCallback(this.owner));
                }
            }

            // The userTag goes on the task's own callback whatever its type; being weak, it lets
            // the holder be collected when the row is gone.
            tempCallback.setUserTag(new WeakReference<DownloadItemHolder>(holder));
        }
        ImageLoader.getInstance().displayImage(downloadInfo.getImgUrl(), holder.thumbView, holder.displayOptions);
        // Set after the holder's redraw, so the switching text overrides whatever status the
        // holder wrote.
        if (downloadInfo.isConnecting()) {
            holder.statusText.setText(R.string.download_list_status_switching);
        }
        return view;
    }

}
