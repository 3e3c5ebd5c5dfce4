/*
 * AsyncTask that deletes the given files off the main thread; AdMtrDownloadCallback uses it to
 * clear cache files left by failed downloads.
 */
package com.m1905.mobilefree.ad;

import android.os.AsyncTask;

import java.io.File;

/**
 * 文件删除任务。
 */
class FileDeleteTask extends AsyncTask<File, Void, Void> {
    final AdController loader;

    FileDeleteTask(AdController loader) {
        this.loader = loader;
    }

    @Override
    protected Void doInBackground(File... files) {
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Null or already missing files are skipped, the delete result is not checked, and
            // exceptions are swallowed, so the caller never learns whether deletion worked.
            if (file != null && file.exists()) {
                try {
                    file.delete();
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // No work is done after deletion, and no result goes back to the caller.
        super.onPostExecute(aVoid);
    }
}
