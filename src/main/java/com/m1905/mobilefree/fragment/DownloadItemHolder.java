/*
 * Holds the views of one download-list row and draws a DownloadInfo into them. The adapter creates
 * it with the row's task and index, injects views by their @Index ids, and calls bind when the row
 * is reused. DownloadCallback calls refreshViews(false) and then updateStatus(true) on each
 * download event. updateStatus also acts on the owning fragment: it updates notifications, clears
 * connecting flags, resumes cancelled tasks after a film switch, leaves edit mode and encrypts
 * finished files. lastTime and lastBytes keep state between calls so the speed shown while loading
 * can be computed.
 */
package com.m1905.mobilefree.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.lib.exception.ApiException;
import com.m1905.lib.http.DownloadState;
import com.m1905.annotation.Index;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.DownloadNotifier;
import com.m1905.mobilefree.util.FileCipher;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

import java.io.File;

class DownloadItemHolder {

    @Index(value = R.id.download_list_title_textview)
    TextView titleText;

    @Index(value = R.id.download_list_progress_bar)
    ProgressBar progressBar;

    @Index(value = R.id.download_list_progress_text_view)
    TextView progressText;

    @Index(value = R.id.download_thumb_image)
    ImageView thumbView;

    @Index(value = R.id.download_list_size_textview)
    TextView sizeText;

    @Index(value = R.id.download_list_status_text)
    TextView statusText;

    @Index(value = R.id.checkbox_item)
    CheckBox checkBox;

    /**
     * Uses the default image while loading, for an empty URI and on failure, caches in memory and
     * on disk, and decodes as RGB_565; the adapter passes it when showing the thumbnail.
     */
    DisplayImageOptions displayOptions;

    /**
     * Index into the fragment's unfinished queue, also the key looked up in selectedPositions.
     */
    int position;

    private DownloadInfo info;

    /**
     * Time in ms of the previous speed sample; it starts at the task's start time, so the first
     * sample covers the whole time since the download began.
     */
    private long lastTime;

    /**
     * File length at the previous sample; it starts at 0, so the first sample counts every byte
     * already on disk.
     */
    private long lastBytes;


    final DownloadListFragment host;

    public DownloadItemHolder(DownloadListFragment host, DownloadInfo downloadInfo, int index) {
        this.host = host;
        this.lastBytes = 0;
        this.info = downloadInfo;
        this.position = index;
        this.lastTime = downloadInfo.getStartTime();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .build();
    }


    /**
     * Points a reused row at another task and redraws it through refreshViews(false), so no speed
     * sample is taken; lastTime and lastBytes are kept as they are.
     */
    public void bind(DownloadInfo downloadInfo, int index) {
        Logger.logError("update");
        this.info = downloadInfo;
        this.position = index;
        refreshViews(false);
    }

    public void refreshViews(boolean loadJustStarted) {
        titleText.setText(this.info.getTitle());
        // 显示文件大小
        String formattedSize = "";
        long fileSize = this.info.getFileLength();

        // With an unknown length (0 or less) the size is empty, so the line shows only the
        // definition label and a space.
        if (fileSize > 0) {
            formattedSize = StringUtils.formatSize(fileSize);
        }

        // Definition codes 0, 1 and 2 pick three label strings; any other code leaves sizeText as
        // a previously bound task left it.
        switch (this.info.getDefinition()) {
            case 0:
                sizeText.setText(host.context.getString(R.string.definition_hd) + " " + formattedSize);
                break;
            case 1:
                sizeText.setText(host.context.getString(R.string.definition_shd) + " " + formattedSize);
                break;
            case 2:
                sizeText.setText(host.context.getString(R.string.definition_chd) + " " + formattedSize);
                break;
            default:
                break;
        }


        // 显示进度
        if (this.info.getFileLength() > 0) {
            // Integer percent in long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25. The
            // length > 0 guard avoids dividing by zero, and in the else branch progressText keeps
            // its old text.
            int process = (int) (this.info.getProgress() * 100 / this.info.getFileLength());
            progressBar.setProgress(process);
            progressText.setText(process + "%");
        } else {
            progressBar.setProgress(0);
        }

        if (host.editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The checkbox state comes only from whether this row's index is in the fragment's
            // selection set.
            if (host.selectedPositions.contains(position)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }

        updateStatus(loadJustStarted);
    }

    /**
     * When refreshRateText is true, LOADING samples speed, FAILURE clears the connecting flag,
     * CANCELLED may show the paused text, and SUCCESS encrypts the file.
     */
    public void updateStatus(boolean refreshRateText) {
        DownloadState dbData = this.info.getState();
        Logger.logError("refreshRateText");
        switch (dbData) {
            case WAITING:
                Logger.logInfo(this.info.getTitle() + " 等待中");
                // 等待中
                if (!this.info.isConnecting()) {
                    statusText.setText(R.string.download_list_status_waiting);
                    statusText.setTextColor(this.host.context.getResources().getColor(R.color.color_red_e2575b));
                }
                break;
            case STARTED:
                Logger.logInfo(this.info.getTitle() + " 开始");
                // 开始下载
                sizeText.setVisibility(View.VISIBLE);
                DownloadNotifier.getInstance(this.host.context).updateNotification(1, this.info);
                // Once any task starts, the connecting flag is cleared on every unfinished task
                // and on this one.
                for (int i = 0; i < this.host.downloadQueue.getUnfinishedCount(); i++) {
                    DownloadInfo task = this.host.downloadQueue.getUnfinished(i);
                    this.host.markConnecting(task, false);
                }
                this.host.markConnecting(this.info, false);

                // When the started film is the one being switched to, each cancelled task whose
                // film id is not in cancelledFilmIds is resumed with a fresh callback, and all
                // switch state is reset to empty.
                if (this.info.getFilmId().equals(this.host.currentFilmId)) {
                    for (int i = 0; i < this.host.downloadQueue.getUnfinishedCount(); i++) {
                        DownloadInfo task = this.host.downloadQueue.getUnfinished(i);
                        if (task.getState() == DownloadState.CANCELLED && !this.host.cancelledFilmIds.contains(task.getFilmId())) {
                            try {
                                this.host.downloadQueue.resumeTask(task, new DownloadCallback(host));
                                Logger.logInfo("恢复下载任务" + task.getTitle());
                            } catch (ApiException ex) {
                                Logger.logWarning(ex.getMessage());
                            }
                        }
                    }

                    this.host.switching = false;
                    this.host.currentFilmId = "";
                    this.host.loadingFilmId = "";
                    this.host.waitingFilmIds.clear();
                }

                this.host.adapter.notifyDataSetChanged();
                break;
            case LOADING:
                Logger.logError(this.info.getTitle() + " 下载中");
                DownloadNotifier.getInstance(this.host.context).updateNotification(1, this.info);

                if (refreshRateText) {
                    // Example: 2000 ms since the last sample and a file that grew by 1048576 bytes
                    // give 1048576 / 2.0 = 524288 bytes per second.
                    long currentTime = System.currentTimeMillis();
                    long deltaTime = currentTime - this.lastTime;
                    this.lastTime = System.currentTimeMillis();

                    long downloadLength = 0;
                    String fileSaveFullPath = this.info.getFileSavePath();
                    File file = new File(fileSaveFullPath);
                    long currentBytes = file.length();
                    long deltaBytes = currentBytes - this.lastBytes;
                    // A missing file reports length 0, and a shrinking file gives a negative
                    // delta; both count as no progress, and lastBytes still takes the new length.
                    if (!file.exists() || deltaBytes < 0) {
                        downloadLength = 0;
                    } else {
                        downloadLength = deltaBytes;
                    }
                    this.lastBytes = currentBytes;
                    long bytePerSec = (long) (downloadLength / (deltaTime / 1000f));
                    String text = StringUtils.formatSize(bytePerSec) + "/S";
                    Logger.logInfo("当前速度：" + text);
                    statusText.setText(text);
                }

                statusText.setTextColor(this.host.context.getResources().getColor(R.color.color_green_63c462));
                break;
            case FAILURE:
                Logger.logInfo(this.info.getTitle() + " 下载失败");
                // 下载失败
                DownloadNotifier.getInstance(this.host.context).updateNotification(-1, this.info);
                if (refreshRateText) {
                    this.host.markConnecting(this.info, false);
                }
                statusText.setText(R.string.download_list_status_failure);
                statusText.setTextColor(this.host.context.getResources().getColor(R.color.color_red_e2575b));
                break;
            // 取消下载
            case CANCELLED:
                DownloadNotifier.getInstance(this.host.context).updateNotification(0, this.info);
                Logger.logInfo(this.info.getTitle() + " 下载暂停");
                // During a switch, a task paused because its film is loading or waiting shows
                // waiting instead of paused.
                if (this.host.switching && (this.host.loadingFilmId.equals(this.info.getFilmId()) || this.host.waitingFilmIds.contains(this.info.getFilmId()))) {
                    statusText.setText(R.string.download_list_status_waiting);
                    statusText.setTextColor(this.host.context.getResources().getColor(R.color.color_red_e2575b));
                } else if (refreshRateText) {
                    Logger.logInfo("downloadInfo 暂停：" + this.info.getFilmId() + " downloadingId = " + this.host.loadingFilmId);
                    statusText.setText(R.string.download_list_status_cancelled);
                    statusText.setTextColor(this.host.context.getResources().getColor(R.color.color_red_e2575b));
                }
                break;
            case SUCCESS:
                Logger.logError(this.info.getTitle() + " 下载完成");
                Logger.logError(this.host.downloadQueue.getFinishedCount() + " 下载完成");
                DownloadNotifier.getInstance(this.host.context).showCompletedNotification(this.host.downloadQueue.getFinishedCount());
                // 下载完成
                this.lastBytes = 0;

                // Edit mode is left once no unfinished tasks remain, since there is nothing left
                // to select.
                if (this.host.downloadQueue.getUnfinishedCount() == 0) {
                    this.host.exitEditMode();
                }

                if (refreshRateText) {
                    // The result of encryptFile is only logged and changes nothing else here.
                    if (FileCipher.getInstance(this.host.context).encryptFile(this.info.getFileSavePath())) {
                        Logger.logInfo("加密完成");
                    } else {
                        Logger.logInfo("加密失败");
                    }
                }
                break;
            default:
                break;
        }
    }
}
