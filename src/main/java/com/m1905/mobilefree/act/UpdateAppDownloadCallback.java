/*
 * Download callback for the app update file that reports to UpdateAppDialog. Progress and failure
 * are posted as messages to the dialog's handler. Success calls onDownloadComplete and then opens
 * the downloaded file with the package-archive MIME type in a new task.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.net.Uri;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;

import java.io.File;

class UpdateAppDownloadCallback extends
		AbstractFileCallback<File> {
	private final UpdateAppDialog dialog;

	UpdateAppDownloadCallback(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoading(long total, long current, boolean isComplete) {
		super.onLoading(total, current, isComplete);
		// Message 1 carries current in arg1 and total in arg2, both cast to int, which is the
		// order UpdateAppHandlerCallback passes them to updateProgress.
		dialog.handler.sendMessage(dialog.handler.obtainMessage(
				1, (int) current, (int) total));
	}

	@Override
	public void onFailure(ErrorInfo errorInfo, String msg) {
		dialog.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onSuccess(DownloadResponse<File> response) {
		dialog.onDownloadComplete();
		dialog.startActivity(new Intent(Intent.ACTION_VIEW)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.parse("file://"
						+ response.result.getAbsolutePath()),
						"application/vnd.android.package-archive"));
	}
}
