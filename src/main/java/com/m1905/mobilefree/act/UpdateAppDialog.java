/*
 * Activity shown as an update prompt for an Update passed in the intent extra "update"; without
 * that extra it finishes at once. The forbidden flag picks the mode. When it is 1, the later
 * button is hidden, the download runs in-app through AdHttpClient with the progress panel shown,
 * and closing exits with result -100. Otherwise the download is handed to the system
 * DownloadManager and the prompt closes. A receiver for download-complete broadcasts is registered
 * only between onResume and onPause, and the back key does nothing.
 */
package com.m1905.mobilefree.act;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.lib.http.DownloadTask;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.mobilefree.dao.Update;
import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.parser.UpdateManager;
import com.m1905.mobilefree.receiver.UpdateAppDownloadReceiver;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.StringUtils;

import java.io.File;

public class UpdateAppDialog extends Activity implements View.OnClickListener {
	/**
	 * 弹出框标题
	 */
	private TextView titleView;
	/**
	 * 更新信息试图集合
	 */
	private LinearLayout infoLayout;
	/**
	 * 更新信息
	 */
	private TextView infoText;
	/**
	 * 关闭按钮
	 */
	private Button closeButton;
	/**
	 * 以后再说
	 */
	private Button labButton;
	/**
	 * 下载新版本按钮。有两种功能，一是手动下载，而是后台下载
	 */
	private Button downloadButton;

	/**
	 * Created in loadUpdateInfo and registered only while resumed; onCreate must have run before
	 * the first onResume registers it.
	 */
	private BroadcastReceiver downloadReceiver;

	/**
	 * 下载进度条试图集合
	 */
	private LinearLayout progressLayout;
	/**
	 * 下载进度显示文本
	 */
	private TextView progressText;
	/**
	 * 下载进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 退出按钮
	 */
	private Button exitButton;
	/**
	 * 更新信息
	 */
	private Update update;

	/**
	 * 下载版本任务
	 */
	private DownloadTask<File> downloadTask;

	/**
	 * 下载器
	 */
	private AdHttpClient downloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_update_app);

		// bindViews must come first, because loadUpdateInfo writes into the bound views.
		initViews();
	}

	protected void initViews() {

		bindViews();
		loadUpdateInfo();

	}

	/**
	 * 导入数据
	 */
	protected void loadUpdateInfo() {

		// The downloader, receiver and handler are created before the null check, so they exist
		// even when the activity finishes at once; onResume and onPause then still have a receiver
		// to register.
		downloader = new AdHttpClient();
		downloadReceiver = new UpdateAppDownloadReceiver();
		// 初始化Handler
		handler = new Handler(new UpdateAppHandlerCallback(this));

		// 得到update对象
		update = (Update) getIntent().getSerializableExtra("update");

		// With no Update the views stay empty and the activity finishes straight away.
		if (update != null) {
			progressLayout.setVisibility(View.GONE);
			titleView.setText("更新提示");

			// 更新信息
			String info = update.getInfo();
			if (TextUtils.isEmpty(info)) {
				info = "";
			}
			// The regex "\\\\n" matches a literal backslash followed by n, so escaped line breaks
			// in the text become real ones, and "&nbsp" becomes a space.
			infoText.setText(info.replaceAll("\\\\n", "\n").replaceAll("&nbsp",
					" "));

			// A forbidden value of 1 hides the later button and labels download as update now; any
			// other value shows later and labels it as background update.
			switch (update.getForbidden()) {

			case 1:
				labButton.setVisibility(View.GONE);
				downloadButton.setText("现在更新");
				break;
			default:
				labButton.setVisibility(View.VISIBLE);
				downloadButton.setText("后台更新");
				break;
			}

			infoLayout.setVisibility(View.VISIBLE);
		} else {
			super.finish();
		}

	}

	/**
	 * 绑定试图
	 */
	protected void bindViews() {

		titleView = (TextView) findViewById(R.id.update_notice_text_title);

		infoLayout = (LinearLayout) findViewById(R.id.update_notice_layout_info);
		infoText = (TextView) findViewById(R.id.update_notice_text_info);
		closeButton = (Button) findViewById(R.id.update_notice_button_close);
		closeButton.setOnClickListener(this);
		labButton = (Button) findViewById(R.id.update_notice_button_lab);
		labButton.setOnClickListener(this);
		downloadButton = (Button) findViewById(R.id.update_notice_button_download);
		downloadButton.setOnClickListener(this);

		progressLayout = (LinearLayout) findViewById(R.id.update_notice_layout_progress);
		progressBar = (ProgressBar) findViewById(R.id.update_notice_progress_bar);
		progressText = (TextView) findViewById(R.id.update_notice_text_progress);
		exitButton = (Button) findViewById(R.id.update_notice_button_exit);
		exitButton.setOnClickListener(this);

		// Starts the bar at 0 of 0, so the label shows two formatted zero sizes.
		updateProgress(0, 0);

	}

	/**
	 * Created in loadUpdateInfo with an UpdateAppHandlerCallback that holds this activity.
	 */
	Handler handler;

	@Override
	protected void onDestroy() {

		// 关闭下载
		if (downloadTask != null) {
			// Stops an in-app download that is still running when the prompt is destroyed.
			downloadTask.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		// Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(downloadReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();
	}

	/**
	 * 更新进度显示
	 * 
	 * @param completed
	 * @param total
	 */
	protected void updateProgress(int completed, int total) {
		progressBar.setProgress(completed);
		progressBar.setMax(total);
		// The label is read back from the bar and formatted by StringUtils.formatSize as
		// completed/total.
		progressText.setText(StringUtils.formatSize(progressBar.getProgress()) + "/"
				+ StringUtils.formatSize(progressBar.getMax()));
		progressText.setTextColor(getResources().getColor(R.color.text_dark));
	}

	/**
	 * Returns 0 when there is no update or no URL, -1 when anything in the enqueue throws, and
	 * otherwise the DownloadManager id.
	 */
	protected long startDownload(Update update) {
		if (update == null || TextUtils.isEmpty(update.getUrl())) {
			return 0;
		}
		
		long newApkId = 0;
		try {
			String url = update.getUrl();
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			// The file goes to Downloads/1905/1905V<versionCode>.apk; for example, version 30
			// gives 1905V30.apk.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					"1905/1905V" + update.getVersionCode() + ".apk");

			request.setShowRunningNotification(true);
			// 手动下载不显示通知。系统管理中显示
			request.setVisibleInDownloadsUi(false);
			DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			newApkId = downloadManager.enqueue(request);

			// 记录downloadid、versioncode和下载地址
			StringBuffer sb = new StringBuffer("");

			// The record has the form id,versionCode,url; for example, id 12 and version 30 give
			// "12,30,<url>".
			sb.append(newApkId).append(',').append(update.getVersionCode())
					.append(',').append(url);
			PrefsUtils.saveDownloadRecord(this, sb.toString());
		} catch (Exception e) {
			// onDownloadClicked treats any negative value as failure and shows a toast.
			newApkId = -1;
		}

		return newApkId;

	}

	/**
	 * 后台下载新版本
	 * 
	 * @param update
	 */
	protected void startBackgroundDownload(Update update) {

		if (update == null || TextUtils.isEmpty(update.getUrl())) {
			
			AppUtils.showToast(this, "更新出错啦");
			return;
		}

		// The task is kept so onDestroy can cancel it; the file path is AppConfig.DOWNLOAD_DIR
		// plus 1905V<versionCode>.apk.
		downloadTask = downloader.download(update.getUrl(),
				AppConfig.DOWNLOAD_DIR + "1905V"
						+ update.getVersionCode() + ".apk",
				false, false, new UpdateAppDownloadCallback(this));

	}

	/**
	 * 关闭应用程序
	 */
	protected void exitApp() {
		
		// An activity that started this one for a result receives -100.
		setResult(-100);
		finish();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming an outside ACTION_DOWN stops Activity's default handling, which could
		// otherwise close a dialog-styled activity on an outside tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& isTouchOutside(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	protected boolean isTouchOutside(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// A point counts as outside only when it lies more than slop pixels beyond the decor view;
		// for example, with width 600 and slop 16, x = 617 is outside and x = 610 is not.
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	/**
	 * 显示下载失败
	 */
	protected void showDownloadFailed() {
		progressText.setText("下载失败");
		progressText.setTextColor(Color.parseColor("#FF0000"));
	}

	/**
	 * 强制更新下载完成：安装新版本，退出应用
	 */
	protected void onDownloadComplete() {
		// Only calls exitApp, so the caller receives result -100.
		exitApp();
	}

	/**
	 * The back key is ignored, so the prompt closes only through its buttons.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 关闭更新提示
	 */
	protected void onCloseClicked() {
		if (update == null) {
			super.finish();
		} else {
			// A forced update shows a warning toast and exits with -100; any other value simply
			// closes the prompt.
			switch (update.getForbidden()) {
			case 1:

				AppUtils.showToast(this, "当前版存在严重bug,需要立即更新");
				// 退出

				exitApp();

				break;
			default:
				super.finish();
				break;
			}
		}
	}

	/**
	 * 以后再说
	 */
	protected void onLabClicked() {
		if (update == null) {
			super.finish();
		} else {
			// Saves the update's versionlab through UpdateManager as the no-remind version before
			// closing.
			UpdateManager.saveNoRemindVersion(this, update.getVersionlab());
			super.finish();
		}
	}

	/**
	 * 下载
	 */
	protected void onDownloadClicked() {

		// Requires both an Update and a non-empty URL; otherwise it shows an error toast and
		// closes.
		if (update != null && !TextUtils.isEmpty(update.getUrl())) {
			switch (update.getForbidden()) {

			case 1:

				// 后台下载

				startBackgroundDownload(update);
				// The info panel is swapped for the progress panel while the in-app download runs.
				infoLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);

				break;
			default:

				// The non-forced path closes the prompt straight after enqueueing, and shows a
				// toast only when startDownload returns -1.
				if (startDownload(update) < 0) {
					AppUtils.showToast(this, "下载失败");
				}
				super.finish();
				break;
			}
		} else {

			AppUtils.showToast(this, "更新出错啦");
			super.finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_notice_button_close:
			onCloseClicked();
			break;
		case R.id.update_notice_button_download:
			onDownloadClicked();
			break;
		case R.id.update_notice_button_lab:
			onLabClicked();
			break;
		case R.id.update_notice_button_exit:
			exitApp();
			break;
		}
	}

}
