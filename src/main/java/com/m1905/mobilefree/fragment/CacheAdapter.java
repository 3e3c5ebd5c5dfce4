/*
 * Backs the list of finished downloads in CacheFragment and reads each row from the host's
 * download manager by position, with no copy of its own. Each row reuses its views through a
 * ViewHolder2 tag and loads the poster through the shared image loader. It labels the size with a
 * definition string and shows a check box whose state comes from the host's selectedPositions and
 * whose visibility follows the host's editMode. Counting also toggles the host's empty view, so
 * the adapter must be built after CacheFragment has bound emptyView.
 */
package com.m1905.mobilefree.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.util.StringUtils;

class CacheAdapter extends BaseAdapter {
    private final Context context;

    private DisplayImageOptions imageOptions;

    private final LayoutInflater inflater;

    final CacheFragment host;

    CacheAdapter(CacheFragment cacheFragment, Context context) {
        this.host = cacheFragment;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // Every failure path shows the same poster_bg placeholder: loading, empty URL and load
        // error. Images are cached in memory and on disk, and RGB_565 stores 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.poster_bg).showImageForEmptyUri(R.drawable.poster_bg).showImageOnFail(R.drawable.poster_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).build();

    }

    @Override
    public int getCount() {
        // Stays 0 when the manager is null, so the list shows no rows and the empty view keeps
        // whatever visibility it had.
        int count = 0;

        if (this.host.downloadManager != null) {
            count = this.host.downloadManager.getFinishedCount();

            // This runs whenever the list asks for the count, for example after
            // notifyDataSetChanged, so the empty view tracks the finished list on every redraw.
            if (count == 0) {
                this.host.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.host.emptyView.setVisibility(View.GONE);
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.host.downloadManager.getFinished(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadInfo info = this.host.downloadManager.getFinished(position);
        ViewHolder2 viewHolder;

        // Only a fresh row is inflated and has its children looked up; a recycled convertView
        // already carries its ViewHolder2 in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_cached, null);

            viewHolder = new ViewHolder2();

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.size);
            viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.thumb);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(info.getImgUrl(), viewHolder.thumbView, this.imageOptions);

        viewHolder.titleView.setText(info.getTitle());

        // Definition codes 0, 1 and 2 pick the label, and the text is that label, a space, then
        // the formatted file length; any other code matches no case and sets no text here.
        switch (info.getDefinition()) {
            case 0:
                viewHolder.sizeView.setText(this.host.getString(R.string.label_super_high_definition) + " " + StringUtils.formatFileSize(info.getFileLength()));
                break;
            case 1:
                viewHolder.sizeView.setText(this.host.getString(R.string.label_super_definition) + " " + StringUtils.formatFileSize(info.getFileLength()));
                break;
            case 2:
                viewHolder.sizeView.setText(this.host.getString(R.string.label_high_definition) + " " + StringUtils.formatFileSize(info.getFileLength()));
                break;
        }

        // The int position is autoboxed and compared by equals against the stored Integers.
        viewHolder.checkBox.setChecked(this.host.selectedPositions.contains(position));

        // The checked state is set above even outside edit mode, so it is already correct when
        // edit mode begins.
        if (this.host.editMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }
}
