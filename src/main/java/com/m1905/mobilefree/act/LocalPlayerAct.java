/*
 * Plays a downloaded video described by the LocalVideoInfo in the "info" extra, with ads and
 * auto-rotation turned off. initData shows a dialog when the file is gone. Otherwise it passes the
 * file to FileCipher.ensureDecrypted and then either plays it at once when offline or requests the
 * film's detail when online; switchSource later combines that detail with the local file. onStop
 * records the playback position, which initPlayer uses to resume and to word its overlay, and
 * onDestroy passes the file to FileCipher.encryptFile. Favorites go through MovieRecordDao under
 * the signed-in user's id or a fallback id.
 */
package com.m1905.mobilefree.act;

import android.net.Uri;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.base.VideoActivity;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.VodVideoDetail;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.download.LocalVideoInfo;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.FileCipher;
import com.m1905.mobilefree.util.Logger;

import java.io.File;
import java.util.HashMap;

public class LocalPlayerAct extends VideoActivity {

	private MovieRecordDao favoritesDao;
	/**
	 * Cleared by switchSource when the cached file is no longer on disk, which makes playback
	 * start at definition 2.
	 */
	private boolean localFileAvailable = true;

	ConfirmDialog missingCacheDialog;

	LocalVideoInfo downloadInfo;
	VodVideoDetail vodDetail;

	/**
	 * Playback position in milliseconds, saved in onStop; 0 means start from the beginning.
	 */
	private long lastPosition = 0;

	private void initStorage() {
		favoritesDao = new MovieRecordDao(getApplicationContext());
		adController.onVipStatusChanged();
	}

	private void requestVodDetail() {
		// method 0: GET
		LocalPlayerRequest vodRequest = new LocalPlayerRequest(this, 0,
				"http://api.example/Vod/vodDetail?id=" + downloadInfo.filmId,
				new LocalPlayerInfoListener(this),
				new LocalPlayerErrorListener(this));
		AppContext.requestQueue.add(vodRequest);
	}

	/**
	 * Without detail, the local file plays alone at its recorded definition. With detail, each of
	 * the three definitions gets a source, and the cached file takes its own slot. Example:
	 * definition 1 with the file present gives {0: SHD url, 1: file, 2: soon url} and starts at 1.
	 */
	final void switchSource() {
		if (vodDetail == null) {
			Logger.logError(vodDetail);
			videoView.setVideoPath(downloadInfo.filePath);
			videoView.setDefinition(currentDefinition());
			initPlayer();
		} else {
			// The file can vanish after playback has begun; definition -1 then sends the switch
			// below to the default branch, where all three sources are remote.
			if(!(new File(downloadInfo.filePath).exists())){
				downloadInfo.definition = -1;
				localFileAvailable = false;
			}

			// definition index -> source; the cached file stands in for its own definition
			HashMap<Integer, Uri> source = new HashMap<Integer, Uri>();

			switch (downloadInfo.definition) {
			case 0:
				source.put(0, Uri.parse(downloadInfo.filePath));
				source.put(1, Uri.parse(vodDetail.getHdUrl()));
				source.put(2, Uri.parse(vodDetail.getSoonUrl()));
				break;
			case 1:
				source.put(0, Uri.parse(vodDetail.getShdUrl()));
				source.put(1, Uri.parse(downloadInfo.filePath));
				source.put(2, Uri.parse(vodDetail.getSoonUrl()));
				break;
			case 2:
				source.put(0, Uri.parse(vodDetail.getShdUrl()));
				source.put(1, Uri.parse(vodDetail.getHdUrl()));
				source.put(2, Uri.parse(downloadInfo.filePath));
				break;
			default:
				source.put(0, Uri.parse(vodDetail.getShdUrl()));
				source.put(1, Uri.parse(vodDetail.getHdUrl()));
				source.put(2, Uri.parse(vodDetail.getSoonUrl()));
			}

			Logger.logError(source.toString());

			if (!localFileAvailable) {
				downloadInfo.definition = 2;
			}
			videoView.setVideoSources(source, downloadInfo.definition);
			initPlayer();
		}
	}

	private void showMissingCacheDialog() {
		if (missingCacheDialog == null) {
			createMissingCacheDialog();
		}
		missingCacheDialog.show();
	}

	/**
	 * Created once and reused. It has only a confirm button, and neither the back key nor an
	 * outside touch dismisses it.
	 */
	private void createMissingCacheDialog() {
		missingCacheDialog = new ConfirmDialog(this);
		missingCacheDialog.setTitle("该缓存文件已丢失…");
		missingCacheDialog.setConfirmButton("知道了",
				new LocalPlayerCloseClickListener(this));
		missingCacheDialog.setCancelButton("", null);
		missingCacheDialog.setCanceledOnTouchOutside(false);
		missingCacheDialog.setCancelable(false);
	}

	final int currentDefinition() {
		return (downloadInfo == null) ? 2
				: downloadInfo.definition;
	}

	@Override
	public void initContentView() {
		getSupportActionBar().hide();
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_local_play);
	}

	@Override
	public void initData() {
		ShareSDK.initSDK(this);

		downloadInfo = (LocalVideoInfo) getIntent()
				.getSerializableExtra("info");

		// finish() does not end this method; only the else branch keeps the rest from running when
		// the info is null.
		if (downloadInfo == null) {
			AppUtils.showToast(this, "下载文件不存在");
			finish();
		} else {
			// 不需要自动旋转显示
			setAutoRotate(false);

			videoOverlay.setTitle(downloadInfo.title);
			videoOverlay.show("即将播放:" + downloadInfo.title);
			videoOverlay.setStyle(6);

			adController.setAdEnabled(false);

			videoView.setOnCompletionListener(new LocalPlayerCompletionListener(this));

			initStorage();
			setShareInfo(false, null, downloadInfo.title,
					downloadInfo.shareUrl, downloadInfo.imageUrl);

			// The file is checked before decryption, so a missing cache shows the dialog instead
			// of trying to play.
			if (!(new File(downloadInfo.filePath).exists())) {
				AnalyticsEvents.onLocalFileNotFound(this);
				showMissingCacheDialog();
			} else {
				FileCipher.getInstance(this).ensureDecrypted(
						downloadInfo.filePath);

				if (AppUtils.isNetworkConnected(this)) {
					requestVodDetail();
				} else {
					videoView.setVideoPath(downloadInfo.filePath);
					videoView.setDefinition(currentDefinition());
					initPlayer();
				}
			}
		}
	}

	public void initPlayer() {
		String msg = null;
		String mm = "00", ss = "00";

		// Milliseconds are cut to whole seconds: 125400 ms gives 125 s, which is 2 min 5 s and is
		// shown as 02分05秒. Values of 100 minutes or more print with three digits.
		long pc = lastPosition / 1000;
		if (pc > 0) {

			// 转换为分 秒
			long minute = pc / 60;
			long second = pc % 60;

			mm = (minute < 10) ? "0"+minute : "" + minute;
			ss = (second < 10) ? "0"+second: "" + second;
			msg = "上次播放至"+mm+"分"+ss+"秒，" + "续播缓冲中..";
		} else {
			msg = "即将播放:" + downloadInfo.title;
		}

		videoOverlay.show(msg);
		// A position under 1000 ms still seeks here, even though the message above says playback
		// is starting fresh.
		if (lastPosition > 0)
			videoView.startFrom((int) lastPosition);
	}

	@Override
	public int getPlayIndex() {
		return 4;
	}

	@Override
	public void replay() {
		Logger.logError("replay()");

		// Offline replay checks the file again because it may have been deleted since playback
		// began. With detail, switchSource rebuilds the source map. The base replay runs after
		// either path.
		if (vodDetail == null) {	//离线，非播放明细资源
			if (new File(downloadInfo.filePath).exists()) {
				videoView.setVideoPath(downloadInfo.filePath);
				initPlayer();
			} else {
				showMissingCacheDialog();
			}
		} else {
			switchSource();
		}

		super.replay();
	}


	@Override
	public void toggleFavorite() {
		BaseMovie baseMovie = new BaseMovie();
		baseMovie.setFilmid(String.valueOf(downloadInfo.filmId));
		baseMovie.setMovieid(String.valueOf(downloadInfo.movieId));
		baseMovie.setType(downloadInfo.type);
		baseMovie.setTitle(downloadInfo.title);
		baseMovie.setDuration(String.valueOf(videoView.getDuration()));

		// Nothing is added or removed when the detail was never loaded, so offline playback leaves
		// favorites unchanged.
		if (vodDetail != null) {
			String img = downloadInfo.imageUrl;
			String mtype = vodDetail.getMtype();
			double score = vodDetail.getScore();

			baseMovie.setImg(img);
			baseMovie.setMtype(mtype);
			baseMovie.setScore(String.valueOf(score));

			String userId = "m1905";

			if (AppContext.getInstance().getUser() != null) {
				userId = AppContext.getInstance().getUser().getUserId();
			}

			// The current state decides whether to remove or add. The last argument is true only
			// when the id differs from the fallback.
			if (isFavorite()) {
				AppUtils.showToast(this, "取消收藏");
				favoritesDao.removeCollectRecord(userId, baseMovie.getFilmid(),
						!"m1905".equals(userId) ? true : false);
			} else {
				AppUtils.showToast(this, "收藏成功");
				favoritesDao.addCollect(baseMovie, userId, 
						!"m1905".equals(userId) ? true : false);
			}
		}
	}

	@Override
	public boolean isFavorite() {
		// This must use the same fallback id as toggleFavorite, or the lookups would not match.
		String userId = "m1905";
		if (AppContext.getInstance().getUser() != null) {
			userId = AppContext.getInstance().getUser().getUserId();
		}
		return favoritesDao.hasCollect(userId, downloadInfo.filmId);
	}

	@Override
	protected void onDestroy() {
		if (downloadInfo != null) {
			FileCipher.getInstance(this).encryptFile(downloadInfo.filePath);
		}

		// 销毁缓存文件丢失对话框
		if (missingCacheDialog != null && missingCacheDialog.isShowing()) {
			missingCacheDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (videoView != null) {
			// Saved before super.onStop, so a later replay or source switch resumes from this
			// point.
			lastPosition = videoView.getCurrentPosition();
		}

		super.onStop();
	}
}
