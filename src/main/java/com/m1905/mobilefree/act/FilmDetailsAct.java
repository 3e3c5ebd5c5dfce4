/*
 * Runs a film detail screen. It reads the film id, type, comment-source id and title from the
 * launching intent, restores the saved watch position, and then requests details through the
 * shared request queue. applyVodDetail and applyVipDetail turn loaded details into player sources.
 * Type 2 films play from free stream URLs or a finished local copy. Type 7 films need a signed-in
 * user, a server authorization and a DRM license, and without a user they play a trailer with a
 * purchase hint. Related films and comments load lazily as the list scrolls. Watch progress,
 * favourites and downloads all key on the same filmId, and initData fixes the order in which the
 * shared fields are set up.
 */
package com.m1905.mobilefree.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.intertrust.wasabi.drm.Engine;
import com.m1905.lib.http.DownloadState;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.FilmDetailAdapter;
import com.m1905.mobilefree.base.VideoActivity;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.DownloadStatus;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VipVideoDetail;
import com.m1905.mobilefree.dao.VipVideoPlay;
import com.m1905.mobilefree.dao.VodVideoDetail;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadService;
import com.m1905.mobilefree.parser.UrlFetcher;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.OnRefreshListener2;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.ui.MessageDialog;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.DrmTransactionListener;
import com.m1905.mobilefree.util.FileCipher;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FilmDetailsAct extends VideoActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, OnRefreshListener2<ListView>, Observer {
	protected View errorView;
	View loadingView;
	private ImageButton favoriteButton;
	private ImageButton shareButton;
	private ImageButton downloadButton;

	PullToRefreshListView commentListView;
	FilmDetailAdapter commentAdapter;

	/**
	 * filmId keys detail requests, downloads and history. filmType picks the path: 2 for free
	 * films, 7 for paid films. movieId is the comment-source id, and 0 turns comment loading into
	 * an empty "no more comments" result.
	 */
	int filmId, filmType, movieId;
	String filmTitle;
	OptionsPopup optionsPopup;

	MovieRecordDao historyDao;

	String imgUrl;// 影片图片
	String imgOrient;// 横版图片

	private MessageDialog loadErrorDialog;
	private MessageDialog mobileDataDialog;//非wifi播放提醒

	/**
	 * Set by update() from the UrlFetcher observable and cleared by reloadFilm. While it is null,
	 * refreshDownloadState keeps the download button non-clickable.
	 */
	private DownloadStatus downloadStatus;// 下载状态
	private DownloadManager2 downloadManager;
	UrlFetcher shareHelper;// 添加缓存任务

	/**
	 * Recomputed from filmType on each request. For a type other than 2 or 7 it keeps its previous
	 * value, which starts empty.
	 */
	private String requestUrl = "";
	private String vipDetailUrl = "";
	private String vodDetailUrl = "";
	private String relatedUrl = "";
	private String vipRelateUrl = "";
	private String vodRelateUrl = "";
	private String commentListUrl = "";
	private String commentPostUrl = "";

	private boolean fromNotify = false;//是否来自通知
	/**
	 * Checked by onScroll before the first comment page is fetched.
	 */
	boolean commentsEnabled = false;// 评论是否可用
	private boolean relatedLoading = false;// 是否已拉取相关影片
	private boolean commentLoading = false;// 是否已拉取评论
	boolean dataLoaded = false; // 已经加载数据

	/**
	 * Sent as the "ps" page-size parameter of every comment request.
	 */
	private int pageSize = 20;
	/**
	 * Page index sent as "pi". It starts at 1 and is reset to 1 by reloadFilm and by pull-down
	 * refresh.
	 */
	int commentPage = 1;
	String downloadPath = null;// 缓存文件路径
	String score = "0.0";
	/**
	 * Resume position in milliseconds. History stores whole seconds, so every load multiplies by
	 * 1000.
	 */
	long playProgress = 0;

	/**
	 * Quality maps read by playVideo. It must be non-null before playVideo runs.
	 */
	List<Map<String, String>> playUrls;
	private ImageView errorIcon;
	private TextView errorText;
	VipVideoDetail vipDetail;
	VodVideoDetail vodDetail;
	VipVideoPlay vipPlay;
	private DownloadAddedReceiver downloadReceiver;

	/**
	 * Passed to the comment adapter so the list rows can message this screen.
	 */
	final Handler handler = new FilmDetailsHandler(this);

	/**
	 * The dialog is built once and reused on later calls, so its two buttons keep the listeners
	 * attached on first use.
	 */
	private void showMobileDataDialog() {
		if (mobileDataDialog == null) {
			mobileDataDialog = new MessageDialog(this);
			mobileDataDialog
					.setMessage("你现在是处于非wifi环境，如果继续播放将会耗费较多流量，是否继续播放？");
			mobileDataDialog.setPositiveButton("是", new FilmDetailsActionClickListener(this));
			mobileDataDialog.setNegativeButton("否", new FilmDetailsTopBackClickListener(this));
		}
		mobileDataDialog.show();
	}

	/**
	 * Hides the loading view and the list so that only the tappable retry view shows.
	 */
	final void showLoadError() {
		loadingView.setVisibility(View.GONE);
		commentListView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorText.setText("网络不给力，点击重试！");
		errorIcon.setBackgroundResource(2130837751);
	}

	/**
	 * If details were loaded before, the list stays visible during the refresh so the screen does
	 * not blank. Otherwise the loading view replaces it. Example: filmType 2 and filmId 123
	 * request vodDetailUrl + "?id=123".
	 */
	final void requestDetail() {
		refreshProgressText();
		if (dataLoaded) {
			errorView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			commentListView.setVisibility(View.VISIBLE);
		} else {
			commentListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}

		Log.i("Time", "开始请求：" + System.currentTimeMillis());
		if (filmType == 7) {
			requestUrl = vipDetailUrl;
		} else if (filmType == 2) {
			requestUrl = vodDetailUrl;
		}

		FilmDetailsRequest request = new FilmDetailsRequest(this,
				0,
				requestUrl + "?id=" + filmId,
				new FilmDetailsSuccessListener(this),
				new FilmDetailsErrorListener(this));
		AppContext.requestQueue.add(request);

	}

	/**
	 * Uses the same type-to-URL choice as requestDetail, but with the "relateid" parameter.
	 * onScroll calls it at most once per load.
	 */
	private void requestRelated() {
		if (filmType == 7) {
			relatedUrl = vipRelateUrl;
		} else if (filmType == 2) {
			relatedUrl = vodRelateUrl;
		}
		FilmRelatedRequest request = new FilmRelatedRequest(this,
				0, relatedUrl + "?relateid=" + filmId,
				new ReleatedResponseListener(this),
				new ReleatedErrorListener(this));
		AppContext.requestQueue.add(request);
	}

	final void showOptions() {
		optionsPopup.show();
	}

	private void cancelRequests() {
		AppContext.getInstance().cancelRequests();
	}

	/**
	 * Initializes the DRM runtime in the app-private "wasabi" directory and personalizes the
	 * device only if that was not done before. Any exception is swallowed and reported as false.
	 */
	private boolean initDrm() {
		try {
			com.intertrust.wasabi.Runtime.initialize(getDir("wasabi", 0)
					.getAbsolutePath());
			// 判断设备是否个性化.
			Engine engine = new Engine();
			if (!engine.isPersonalized()) {
				engine.personalize(null);
			}
			engine.destroy();
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Succeeds only when the play data holds non-empty DRM content, the runtime initializes, and
	 * the content is accepted as a service token to obtain a license. The time taken to get the
	 * license is logged.
	 */
	private boolean prepareDrm() {
		if (vipPlay != null
				&& !StringUtils.isEmpty((CharSequence) vipPlay.getDrmcontent())
				&& initDrm()) {
			String drmcontent = vipPlay.getDrmcontent();
			if (drmcontent == null) {
				Logger
						.logWarning("Could not find action token in the assets directory - exiting");
			} else {
				long startTime = System.currentTimeMillis();
				if (!processServiceToken(drmcontent)) {
					Logger
							.logWarning("Could not acquire license from the license acquisition token - exiting");
				} else {
					long endTime = System.currentTimeMillis();
					Logger.logWarning("License successfully acquired in (ms): "
							+ (endTime - startTime));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null detail shows error dialog type 0, which offers retry and back. Otherwise the saved
	 * progress is restored and the per-definition sources are built for the player.
	 */
	final void applyVodDetail() {

		if (vodDetail == null) {
			showErrorDialog(0);
			return;
		}

		String userCode = AppContext.getInstance().getUser() != null ? AppContext
				.getInstance().getUser().getUserId() : "m1905";

		playProgress = 1000L * historyDao.getWatchTime(userCode,
				String.valueOf(filmId));

		videoOverlay.setTitle(filmTitle);
		favoriteButton.setEnabled(true);
		imgUrl = vodDetail.getImg();
		imgOrient = vodDetail.getImgorient();

		DownloadInfo downloadInfo = downloadManager
				.findByFilmId(String.valueOf(filmId));
		// Only a finished download can replace a stream. A record whose file is gone gets
		// definition -1, which falls to the all-stream default below.
		if (downloadInfo != null
				&& downloadInfo.getState() == DownloadState.SUCCESS) {
			downloadPath = downloadInfo.getFileSavePath();
			if (!new File(downloadPath).exists()) {
				downloadInfo.setDefinition(-1);
			}
			// The stored file is kept encrypted and is re-encrypted in onDestroy, so it must be
			// decrypted before the player can open it.
			FileCipher.getInstance(this).ensureDecrypted(downloadPath);
		} else {
			downloadInfo = new DownloadInfo();
			downloadInfo.setDefinition(-1);
		}
		HashMap<Integer, Uri> vodUrls = new HashMap<Integer, Uri>();

		// The local file takes the slot of the definition it was downloaded at, and the other
		// slots stay on the streams. Example: a copy at definition 1 gives slot 0 the shd URL,
		// slot 1 the local file, and slot 2 the soon URL.
		switch (downloadInfo.getDefinition()) {
		case 0:
			vodUrls.put(0, Uri.parse(downloadPath));
			vodUrls.put(1,
					Uri.parse(vodDetail.getHdUrl()));
			vodUrls.put(2,
					Uri.parse(vodDetail.getSoonUrl()));
			break;
		case 1:
			vodUrls.put(0, Uri
					.parse(vodDetail.getShdUrl()));
			vodUrls.put(1, Uri.parse(downloadPath));
			vodUrls.put(2, Uri
					.parse(vodDetail.getSoonUrl()));
			break;
		case 2:
			vodUrls.put(0, Uri
					.parse(vodDetail.getShdUrl()));
			vodUrls.put(1,
					Uri.parse(vodDetail.getHdUrl()));
			vodUrls.put(2, Uri.parse(downloadPath));
			break;
		default:
			vodUrls.put(0, Uri
					.parse(vodDetail.getShdUrl()));
			vodUrls.put(1,
					Uri.parse(vodDetail.getHdUrl()));
			vodUrls.put(2, Uri
					.parse(vodDetail.getSoonUrl()));
			break;
		}
		// The starting definition comes from getSavedDefinition, so a local copy is preferred when
		// its file exists.
		videoView.setVideoSources(vodUrls, getSavedDefinition());
		refreshProgressText();
	}

	/**
	 * A null detail shows dialog type 0. A server result of 404 shows dialog type 1, which has
	 * only a back button. Signed-in users move on to server authorization.
	 */
	final void applyVipDetail() {

		if (vipDetail == null) {
			showErrorDialog(0);
			return;
		}

		if (vipDetail.getResult() == 404) {
			showErrorDialog(1);
			return;
		}

		favoriteButton.setEnabled(true);
		imgUrl = vipDetail.getImg();
		imgOrient = vipDetail.getImgorient();

		// 未登录时提示购买并播放预告片
		if (AppContext.getInstance().getUser() == null) {
			// bmonth 0 or 1 marks a single-purchase film and shows its price, and bmonth 2 marks a
			// membership film. Any other value shows no hint, but the trailer still plays.
			switch (vipDetail.getBmonth()) {
			case 0:
				if (AppContext.getInstance().getUser() != null) {
					if (!AppContext.getInstance().getUser().isM1905VIP()) {
						videoOverlay
								.showHint(Html
										.fromHtml("本片为点播影片，单片点播价"
												+ vipDetail.getPrice()
												+ "元，<font color='#1ba8dd'>立即购买</font>"));
					}
				} else {
					videoOverlay
							.showHint(Html
									.fromHtml("本片为点播影片，单片点播价"
											+ vipDetail.getPrice()
											+ "元，<font color='#1ba8dd'>立即购买</font>"));
				}
				break;
			case 1:
				videoOverlay
						.showHint(Html
								.fromHtml("本片为点播影片，单片点播价"
										+ vipDetail.getPrice()
										+ "元，<font color='#1ba8dd'>立即购买</font>"));
				break;
			case 2:
				videoOverlay
						.showHint(Html
								.fromHtml("本片为会员影片，点击<font color='#1ba8dd'>开通会员</font>"));
				break;
			}
			videoOverlay.setEnabled(true);
			videoView.setVideoPath(vipDetail.getPrevueurl());
		} else {
			requestVipAuth();
		}
	}

	/**
	 * Builds "id=<filmId>&token=<user token>", encrypts it with DesCipher, and URL-encodes it as
	 * UTF-8 into the "request" parameter. It needs a signed-in user. Without one, the null
	 * dereference is caught below and nothing is sent.
	 */
	private void requestVipAuth() {

		try {
			String request = URLEncoder.encode(DesCipher
					.encrypt("id="
							+ String.valueOf(filmId)
							+ "&token="
							+ AppContext.getInstance().getUser()
									.getUserToken()), "UTF-8");

			FilmDetailsRequest2 request2 = new FilmDetailsRequest2(this,
					0, "http://api.example/Vip/authVipPlay" + "?request="
							+ request, new FilmInfoListener(this),
					new FilmInfoErrorListener(this));
			AppContext.requestQueue.add(request2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each map contributes its first matching key, checked in the order play_soon, play_high,
	 * play_super, and later maps overwrite earlier ones. A quality that is never found stays an
	 * empty string.
	 */
	final void playVideo() {

		String goodUrl = "", normalUrl = "", bestUrl = "";

		if (!playUrls.isEmpty()) {
			for (int i = 0; i < playUrls.size(); i++) {
				if (playUrls.get(i).containsKey("play_soon")) {
					goodUrl = playUrls.get(i).get("play_soon");
				} else if (playUrls.get(i).containsKey("play_high")) {
					normalUrl = playUrls.get(i).get("play_high");
				} else if (playUrls.get(i).containsKey("play_super")) {
					bestUrl = playUrls.get(i).get("play_super");
				}
			}
		}

		// This check comes after the URL scan, so a missing detail still aborts before any DRM
		// work or history lookup.
		if (vipDetail == null) {
			Logger.logWarning("视频地址不可用");
			showErrorDialog(0);
			return;
		}

		String userCode = AppContext.getInstance().getUser() != null ? AppContext
				.getInstance().getUser().getUserId() : "m1905";

		playProgress = 1000L * historyDao.getWatchTime(userCode,
				String.valueOf(filmId));
		imgUrl = vipDetail.getImg();
		//接入DRM
		if (!prepareDrm()) {
			showAlert(getResources().getString(2131361924), false);
		} else {
			videoView.setDrm(true);
			// 准备播放
			HashMap<Integer, Uri> vipUrls = new HashMap<Integer, Uri>();
			// The slot order matches applyVodDetail: 0 is the super URL, 1 the high URL, 2 the
			// soon URL.
			vipUrls.put(0, Uri.parse(bestUrl));
			vipUrls.put(1, Uri.parse(normalUrl));
			vipUrls.put(2, Uri.parse(goodUrl));
			videoView.setVideoURI(vipUrls);
			refreshProgressText();
		}
	}

	/**
	 * bmonth 0 or 1 goes to a per-film purchase, either through login (flagged isFromFilmPay) or
	 * directly to payment, with request 206. bmonth 2 goes to membership with request 203, and
	 * progress is saved first so playback can resume. Other values do nothing.
	 */
	final void handleBuy() {
		Intent intent = new Intent();
		if (vipDetail.getBmonth() == 1 || vipDetail.getBmonth() == 0) {
			if (AppContext.getInstance().getUser() == null) {
				intent.setClass(this, LoginAndRegisterAct.class);
				intent.putExtra("isFromFilmPay", true);
				intent.putExtra("id", filmId);
				intent.putExtra("title", filmTitle);
				intent.putExtra("price", vipDetail.getPrice());
				startActivityForResult(intent, 206);
			} else {
				intent.setClass(this, VodPayAct.class);
				intent.putExtra("id", filmId);
				intent.putExtra("title", filmTitle);
				intent.putExtra("price", vipDetail.getPrice());
				startActivityForResult(intent, 206);
			}
		} else if (vipDetail.getBmonth() == 2) {
			if (AppContext.getInstance().getUser() == null) {
				saveCurrentProgress();
				intent.setClass(this, LoginAndRegisterAct.class);
				intent.putExtra("isFromFilm", true);
				intent.putExtra("id", filmId);
				startActivityForResult(intent, 203);
			} else {
				saveCurrentProgress();
				intent.setClass(this, VipAct.class);
				startActivityForResult(intent, 203);
			}
		}
	}

	/**
	 * Clears every cached detail, loading flag and the comment list, so the next load behaves like
	 * a first open. The download button stays non-clickable until a fresh status arrives through
	 * update().
	 */
	final void reloadFilm() {
		vodDetail = null;
		vipDetail = null;
		vipPlay = null;
		commentsEnabled = false;
		relatedLoading = false;
		commentLoading = false;
		dataLoaded = false;

		commentPage = 1;
		commentAdapter.clear();
		commentListView.getRefreshableView().setSelection(0);

		downloadStatus = null;
		downloadButton.setImageResource(2130837858);
		downloadButton.setClickable(false);
		initDownloadButton();

		// Progress and the favourite state are re-read because they are stored per film and per
		// user.
		videoOverlay.setTitle(filmTitle);

		refreshFavoriteState();

		String userCode = AppContext.getInstance().getUser() != null ? AppContext
				.getInstance().getUser().getUserId() : "m1905";

		playProgress = 1000L * historyDao.getWatchTime(userCode,
				String.valueOf(filmId));
		refreshProgressText();
		adController.onVipStatusChanged();

		if (!AppUtils.isWifiConnected(this)){
			showMobileDataDialog();
		} else {
			requestDetail();
		}
	}

	/**
	 * Reads the favourite state from the local history store. The user id falls back to a fixed
	 * guest code when no one is signed in.
	 */
	private void refreshFavoriteState() {
		String userCode = AppContext.getInstance().getUser() != null ? AppContext
				.getInstance().getUser().getUserId() : "m1905";
		favoriteButton.setSelected(historyDao.hasCollect(userCode, String.valueOf(filmId)));
	}

	/**
	 * download() uses this as the confirmation step when the device is not on wifi.
	 */
	private void showShareDialog() {
		ConfirmDialog shareDialog = new ConfirmDialog(this);
		shareDialog.setMessage(2131362003);
		shareDialog.setPositiveButton(2131362002, new FilmShareClickListener(this, shareDialog));
		shareDialog.setNegativeButton(2131361808, new ShareDialogDismissClickListener(this, shareDialog));
		shareDialog.show();
	}

	/**
	 * Defaults to definition 1. Any download record whose file still exists supplies its own
	 * definition. downloadPath is also set whenever a record is found.
	 */
	private int getSavedDefinition() {
		int definition = 1;
		DownloadInfo downloadInfo = downloadManager.findByFilmId(String.valueOf(filmId));
		if (downloadInfo != null) {
			downloadPath = downloadInfo.getFileSavePath();
			if (new File(downloadPath).exists()) {
				definition = downloadInfo.getDefinition();
			}
		}
		return definition;
	}

	/**
	 * The dialog can only be closed through its button. The reload flag is passed on to that
	 * button's listener.
	 */
	private void showAlert(String message, final boolean reload) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage(message).setCancelable(false)
				.setNegativeButton("知道了", new FilmExitDialogClickListener(this, reload));

		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The previous dialog is dismissed and a new one is built, so switching between type 0 and
	 * type 1 never reuses the wrong buttons.
	 */
	private void showErrorDialog(int type) {
		if (loadErrorDialog != null) {
			loadErrorDialog.dismiss();
		}
		createErrorDialog(type);
		loadErrorDialog.show();
	}

	/**
	 * Trims the input, so a comment made only of whitespace is never posted.
	 */
	void submitCommentIfNotEmpty(String comment) {
		if (!StringUtils.isEmpty(comment.trim())) {
			submitComment(comment.trim());
		}
	}

	/**
	 * Type 0 offers retry and back. Type 1 hides the positive button and offers only navigation
	 * back. Any other type builds a dialog with no message or buttons.
	 */
	private void createErrorDialog(int type) {
		loadErrorDialog = new MessageDialog(this);
		loadErrorDialog.setCanceledOnTouchOutside(false);
		if (type == 0) {
			loadErrorDialog.setMessage(getResources().getString(
					2131361900));
			loadErrorDialog.setPositiveButton(
					getResources().getString(
							2131361903),
					new FilmDetailsReloadClickListener(this));
			loadErrorDialog.setNegativeButton(
					getResources().getString(2131361808),
					new FilmDetailsBackClickListener(this));
		} else if (type == 1) {
			loadErrorDialog.setMessage(getResources().getString(
					2131361901));
			loadErrorDialog.hidePositiveButton();
			loadErrorDialog.setNegativeButton(
					getResources()
							.getString(2131361904),
					new FilmDetailsNavBackClickListener(this));
		}
	}

	private void submitComment(String comment) {
		postComment(comment);
	}

	/**
	 * With movieId 0 there is nothing to fetch. The code ends the refresh, disables pulling, and
	 * passes null to the adapter: it replaces the list on page 1 and appends on later pages.
	 */
	void loadComments(int page) {
		if (movieId == 0){
			commentListView.onRefreshComplete();
			commentAdapter.setCommentsEnabled(true);
			commentListView.setMode(Mode.DISABLED);
			if (commentPage == 1) {
				commentAdapter.setComments(null);
			} else {
				commentAdapter.appendComments(null);
			}
			AppUtils.showToast(this, "没有更多评论！");
			return;
		}

		// Example for a signed-in user: "?movieid=55&no_examine=1&pi=2&ps=20&usercode=<id>".
		// Signed-out requests leave out no_examine and usercode.
		StringBuilder requestUrl = new StringBuilder();
		if (AppContext.getInstance().getUser() != null) {
			requestUrl.append(commentListUrl);
			requestUrl.append("?movieid=");
			requestUrl.append(movieId);
			requestUrl.append("&no_examine=1");
			requestUrl.append("&pi=");
			requestUrl.append(page);
			requestUrl.append("&ps=");
			requestUrl.append(pageSize);
			requestUrl.append("&usercode=");
			requestUrl.append(AppContext.getInstance().getUser().getUserId());
		} else {
			requestUrl.append(commentListUrl);
			requestUrl.append("?movieid=");
			requestUrl.append(movieId);
			requestUrl.append("&pi=");
			requestUrl.append(page);
			requestUrl.append("&ps=");
			requestUrl.append(pageSize);
		}

		// The page number goes to the response listener along with the request.
		FilmCommentRequest request = new FilmCommentRequest(this,
				0,
				requestUrl.toString(),
				new FilmCommentResponseListener(this, page),
				new FilmCommentErrorListener(this));
		AppContext.requestQueue.add(request);
	}

	/**
	 * Every pending request in the shared queue is cancelled before posting, which includes any
	 * detail or comment load still in flight.
	 */
	private void postComment(String comment) {
		cancelRequests();
		publishComment(comment);
	}

	/**
	 * The current position is paired with the player's present duration. saveWatchProgressToDb
	 * ignores values under one second.
	 */
	private void saveWatchProgress(int watchTime) {
		saveWatchProgressToDb(watchTime, videoView.getDuration());
	}

	/**
	 * Posting requires a signed-in user with a non-empty id. The text is URL-encoded as UTF-8
	 * before it goes into the request body.
	 */
	private void publishComment(String comment) {
		User user = AppContext.getInstance().getUser();

		if (user == null || TextUtils.isEmpty(user.getUserId())) {
			AppUtils.showToast(this, "账户已过期,请先登录");
			return;
		}
		try {
			String requestContent = URLEncoder.encode(comment, "UTF-8");
			FilmPublishCommentRequest request = new FilmPublishCommentRequest(
					this,
					1,
					commentPostUrl,
					new FilmPublishCommentListener(this),
					new FilmPublishCommentErrorListener(this),
					requestContent);
			AppContext.requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only type 2 films can be downloaded. The button is enabled but not clickable until
	 * refreshDownloadState sees a downloadable status. The finished icon is shown only when the
	 * stored file still exists.
	 */
	private void initDownloadButton() {
		downloadButton.setImageResource(2130837935);
		// 只有点播影片可以下载
		switch (filmType) {
		case 2:
			downloadButton.setEnabled(true);
			downloadButton.setClickable(false);
			DownloadInfo downloadInfo = downloadManager
					.findByFilmId(String.valueOf(filmId));
			if (downloadInfo != null) {
				DownloadState state = downloadInfo.getState();
				if (DownloadState.SUCCESS == state && new File(downloadInfo.getFileSavePath()).exists()) {
					downloadButton
							.setImageResource(2130837939);
				}
			}
			break;
		default:
			downloadButton.setEnabled(false);
			break;
		}
	}

	/**
	 * Pending requests are cancelled first. When offline, a type 2 film falls back to a finished
	 * local copy, and a type 7 film shows a network error because its streams need server
	 * authorization.
	 */
	final void checkNetworkAndLoad() {
		AppContext.getInstance().cancelRequests();

		if (!NetworkUtil.isNetworkAvailable()) {
			showLoadError();
			switch (filmType) {
			case 2:
				String userCode = AppContext.getInstance().getUser() != null ? AppContext
						.getInstance().getUser().getUserId() : "m1905";

				playProgress = 1000L * historyDao.getWatchTime(userCode,
						String.valueOf(filmId));

				videoOverlay.setTitle(filmTitle);
				favoriteButton.setEnabled(true);

				DownloadInfo downloadInfo = downloadManager
						.findByFilmId(String.valueOf(filmId));
				if (downloadInfo != null
						&& downloadInfo.getState() == DownloadState.SUCCESS) {
					downloadPath = downloadInfo.getFileSavePath();
					if (!new File(downloadPath).exists()) {
						downloadInfo.setDefinition(-1);
					}
					FileCipher.getInstance(this).ensureDecrypted(downloadPath);
				} else {
					downloadInfo = new DownloadInfo();
					downloadInfo.setDefinition(-1);
				}

				// Definition -1 means there is no usable finished file. Any other value plays the
				// local file directly with ads disabled.
				if (downloadInfo.getDefinition() != -1) {
					videoView.setVideoPath(downloadPath);
					videoView.setDefinition(downloadInfo.getDefinition());
					adController.setAdEnabled(false);
					refreshProgressText();
				} else {
					videoView.getMediaController().onPlayError(0, 0);
				}
				break;
			case 7:
				videoView.getMediaController().showError(true,
						"无法连接到网络，请确认网络连接后重试");
				break;
			}
		} else {
			// On mobile data, loading waits for the user's answer in the data-use dialog.
			if (!AppUtils.isWifiConnected(this)){
				showMobileDataDialog();
			} else {
				requestDetail();
			}
		}
	}

	/**
	 * Gives the same local-copy fallback as the offline case of checkNetworkAndLoad, used after a
	 * failed detail request. The error view is not switched here, so the player overlay carries
	 * the error message.
	 */
	final void onDetailLoadFailed() {
		switch (filmType) {
		case 2:
			String userCode = AppContext.getInstance().getUser() != null ? AppContext
					.getInstance().getUser().getUserId() : "m1905";

			playProgress = 1000L * historyDao.getWatchTime(userCode,
					String.valueOf(filmId));

			videoOverlay.setTitle(filmTitle);
			favoriteButton.setEnabled(true);

			DownloadInfo downloadInfo = downloadManager
					.findByFilmId(String.valueOf(filmId));
			if (downloadInfo != null
					&& downloadInfo.getState() == DownloadState.SUCCESS) {
				downloadPath = downloadInfo.getFileSavePath();
				if (!new File(downloadPath).exists()) {
					downloadInfo.setDefinition(-1);
				}
				FileCipher.getInstance(this).ensureDecrypted(downloadPath);
			} else {
				downloadInfo = new DownloadInfo();
				downloadInfo.setDefinition(-1);
			}

			if (downloadInfo.getDefinition() != -1) {
				videoView.setVideoPath(downloadPath);
				videoView.setDefinition(downloadInfo.getDefinition());
				adController.setAdEnabled(false);
				refreshProgressText();
			} else {
				videoView.getMediaController().showError(true, "网络连接错误，请重试");
			}
			break;
		case 7:
			videoView.getMediaController().showError(true, "网络连接错误，请重试");
			break;
		}
	}

	private void resetOverlay() {
		videoOverlay.setStyle(0);
	}

	/**
	 * The comment list starts hidden with pulling disabled, so no pull gesture can fire before
	 * details have loaded.
	 */
	private void initViews() {
		downloadButton = ((ImageButton) findViewById(R.id.action_download));
		shareButton = ((ImageButton) findViewById(R.id.action_share));
		favoriteButton = ((ImageButton) findViewById(R.id.action_favorite));

		downloadButton.setImageResource(2130837858);
		downloadButton.setClickable(false);

		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);

		commentAdapter = new FilmDetailAdapter(this, handler);

		commentListView = (PullToRefreshListView) findViewById(R.id.comment_list);
		commentListView.setOnRefreshListener(this);
		commentListView.getRefreshableView().setAdapter(commentAdapter);
		commentListView.getRefreshableView().setOnScrollListener(this);
		commentListView.getRefreshableView().setDivider(null);
		commentListView.setMode(Mode.DISABLED);
		commentListView.setVisibility(View.GONE);

		loadingView = findViewById(R.id.filmLoadingHolder);
		errorView = findViewById(R.id.errorHolder);
		errorView.setOnClickListener(new FilmRetryClickListener(this));
		errorIcon = (ImageView) errorView.findViewById(R.id.error_icon);
		errorText = (TextView) errorView.findViewById(R.id.error_text);
	}

	/**
	 * Launches from a notification require a non-empty mdbid and title, and parse mdbid directly.
	 * Ordinary launches treat a literal "null" mdbid as absent, which leaves movieId at 0, and an
	 * empty mdbid as 0. On an invalid id the method toasts and returns with filmId still 0.
	 */
	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("fromNotify")) {
			fromNotify = bundle.getBoolean("fromNotify", false);
			if (bundle.getBoolean("fromNotify", false)) {
				AnalyticsEvents.onPushEvent(this);
			}
			if (bundle == null
					|| String
							.valueOf(bundle.getString("id")) == null
					|| String
							.valueOf(bundle.getInt("type")) == null
					|| TextUtils.isEmpty(bundle.getString("mdbid"))
					|| StringUtils.isEmpty(
							bundle.getString("title"))) {
				AppUtils.showToast(this, "不合法推送ID");
				return;
			}
			try {
				filmId = Integer.parseInt(bundle
						.getString("id"));
			} catch (NumberFormatException e) {
				AppUtils.showToast(this, "不合法推送ID");
				return;
			}
			filmType = bundle.getInt("type");
			movieId = Integer.parseInt(bundle.getString("mdbid"));
			filmTitle = bundle
					.getString("title");
			Logger.logWarning("影片ID= " + filmId + " 影片type= " + filmType
					+ " 影片mdbid =" + movieId + " 影片title =" + filmTitle);
			AnalyticsEvents.onFreePlay(this, filmId, filmTitle);
		} else {
			if (bundle == null
					|| String
							.valueOf(bundle.getString("id")) == null
					|| String
							.valueOf(bundle.getInt("type")) == null
					|| String.valueOf(bundle.getString("mdbid")) == null
					|| StringUtils.isEmpty(
							bundle.getString("title"))) {
				AppUtils.showToast(this, "不合法跳转ID");
				return;
			}
			try {
				filmId = Integer.parseInt(bundle
						.getString("id"));
			} catch (NumberFormatException e) {
				AppUtils.showToast(this, "不合法跳转ID");
				return;
			}
			filmType = bundle.getInt("type");
			if (!"null".equals(bundle.getString("mdbid"))) {
				String movieIdString = bundle
						.getString("mdbid");
				movieId = Integer.parseInt(TextUtils.isEmpty(movieIdString) ? "0"
						: movieIdString);
			}
			filmTitle = bundle
					.getString("title");
			AnalyticsEvents.onFreePlay(this, filmId, filmTitle);
			Logger.logWarning("影片ID= " + filmId + " 影片type= " + filmType
					+ " 影片mdbid =" + movieId + " 影片title =" + filmTitle);
		}
		// Shows the title and the resume position only after the ids are known, because favourites
		// and history are keyed by filmId.
		videoOverlay.setTitle(filmTitle);
		videoOverlay.show("即将播放:" + filmTitle);

		AppContext.getInstance().getUser();

		refreshFavoriteState();

		String userCode = AppContext.getInstance().getUser() != null ? AppContext
				.getInstance().getUser().getUserId() : "m1905";

		playProgress = 1000L * historyDao.getWatchTime(userCode,
				String.valueOf(filmId));
		refreshProgressText();
	}

	private void initUrls() {
		vipDetailUrl = "http://api.example/Vip/vipDetail";
		vodDetailUrl = "http://api.example/Vod/vodDetail";
		vipRelateUrl = "http://api.example/Vip/vipRelate";
		vodRelateUrl = "http://api.example/Vod/vodRelate";
		commentListUrl = "http://api.example/Comment/commentList";
		commentPostUrl = "http://api.example/Comment/index";
	}

	/**
	 * Registering as an observer routes UrlFetcher's download status and add results into
	 * update().
	 */
	private void initDownload() {
		downloadManager = DownloadService.getDownloadManager(this);
		shareHelper = new UrlFetcher(this);
		shareHelper.addObserver(this);
	}

	private void initDao() {
		historyDao = new MovieRecordDao(getApplicationContext());
	}

	private void initShareSdk() {
		ShareSDK.initSDK(this);
	}

	private void initOptionsPopup() {
		optionsPopup = new OptionsPopup(this, new FilmDetailsStringCallback(this));
		optionsPopup.setOnDismissListener(new FilmDetailsDismissListener(this));
	}

	/**
	 * Positions or durations under 1000 ms are ignored. The stored watch time is whole seconds:
	 * 125400 ms becomes 125, which comes back as 125000 ms on the next load.
	 */
	@Override
	public void saveWatchProgressToDb(int currentTime, int totalTime) {
		if(currentTime < 1000 || totalTime < 1000 ) {
			return;
		}
		BaseMovie movie = new BaseMovie();
		movie.setFilmid(String.valueOf(filmId));
		movie.setMovieid(String.valueOf(movieId));
		movie.setType(filmType);
		movie.setTitle(filmTitle);
		movie.setWatchTime(currentTime / 1000);
		movie.setDuration(String.valueOf(totalTime));
		String img, mtype;
		double score;
		if(filmType == 7){
			if(vipDetail == null) {
				return;
			}
			img = AppUtils.isEmpty(vipDetail.getImgorient()) ? imgUrl : vipDetail.getImgorient();
			mtype = vipDetail.getMtype();
			score = vipDetail.getScore();
		} else {
			// A type 2 film without loaded details, such as one played offline, takes its image
			// from the download record with an empty mtype and a fixed score of 8. Without a
			// record nothing is saved.
			if(vodDetail == null) {
				DownloadInfo downloadInfo = downloadManager
						.findByFilmId(String.valueOf(filmId));
				if (downloadInfo == null){
					return;
				}
				img = downloadInfo.getImgUrl();
				mtype = "";
				score = 8d;
			} else {
				img = AppUtils.isEmpty(vodDetail.getImgorient()) ? imgUrl : vodDetail.getImgorient();
				mtype = vodDetail.getMtype();
				score = vodDetail.getScore();
			}
		}
		movie.setImg(img);
		movie.setMtype(mtype);
		movie.setScore(String.valueOf(score));
		String userCode = "m1905";
		if(AppContext.getInstance().getUser() != null) {
			userCode = AppContext.getInstance().getUser().getUserId();
		}
		// The last argument is true only for a signed-in user, not for the fallback guest code.
		historyDao.savePlaylog(movie, userCode, !"m1905".equals(userCode));
		Logger.logError("保存进度:"+currentTime+"/"+totalTime);

	}

	/**
	 * Resetting both lazy flags lets related films and comments be fetched again when the list is
	 * scrolled after the reload.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		relatedLoading = false;
		commentLoading = false;
		commentPage = 1;
		//重新检测网络
		if (!AppUtils.isWifiConnected(this)){
			showMobileDataDialog();
		} else {
			requestDetail();
		}
	}

	/**
	 * Registers a transaction listener, processes the token, and destroys the engine. Any
	 * exception is swallowed and turned into false.
	 */
	protected boolean processServiceToken(String token) {
		try {
			Engine engine = new Engine();
			engine.addTransactionListener(new DrmTransactionListener());
			engine.processServiceToken(token);
			engine.destroy();
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Requests whatever page commentPage holds at this moment.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadComments(commentPage);
	}

	@Override
	public void initContentView() {
		getSupportActionBar().hide();
		setContentView(2130903071);
	}

	/**
	 * The order matters. The DAO comes before parseIntent, which reads history. Views come before
	 * parseIntent, which uses favoriteButton. initDownload comes before initDownloadButton, which
	 * needs downloadManager. The network check runs last. The receiver registered here is released
	 * in onDestroy.
	 */
	@Override
	public void initData() {
		downloadReceiver = new DownloadAddedReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				"com.m1905.movie.add_download");
		registerReceiver(downloadReceiver, intentFilter);

		initDao();
		initShareSdk();
		initOptionsPopup();
		initViews();
		parseIntent();
		resetOverlay();
		initUrls();
		initDownload();
		initDownloadButton();
		checkNetworkAndLoad();
	}

	/**
	 * getCurrentFocus can return null when nothing has focus. The resulting exception is caught so
	 * that a configuration change does not crash.
	 */
	public void hideSoftInput() {
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * filmId 0 means the intent was rejected, so there is no film to record. A negative player
	 * position is logged and skipped.
	 */
	public void saveCurrentProgress() {
		if (String.valueOf(filmId) == null || filmId == 0)
			return;
		int currentPosition = videoView.getCurrentPosition();
		if (currentPosition < 0) {
			Logger.logWarning("保存未进度:" + currentPosition + "/"
					+ videoView.getDuration());
			return;
		} else {
			if (filmType == 7) {
				saveWatchProgress(currentPosition);
			} else {
				saveWatchProgress(currentPosition);
			}
		}
	}

	/**
	 * Example: playProgress 754000 is 754 s, which shows as "12分34秒". Minutes are not wrapped at
	 * 60, so 3725 s shows as "62分05秒". A positive progress also seeks the player to the resume
	 * point.
	 */
	public void refreshProgressText() {
		String minuteText = "00";
		String secondText = "00";
		long totalSeconds = playProgress / 1000L;
		if (totalSeconds > 0) {
			long minute = totalSeconds / 60L;
			long second = totalSeconds % 60L;
			minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
			secondText = second < 10 ? "0" + second : String.valueOf(second);
		}

		String info = totalSeconds > 0 ? "上次播放至" + minuteText + "分"
				+ secondText + "秒，续播缓冲中.." : "即将播放:" + filmTitle;
		videoView.getMediaController().hideError();
		videoOverlay.show(info);
		if (playProgress > 0) {
			videoView.seekTo((int) playProgress);
		}
	}

	/**
	 * A new download starts only when the film is not yet known to the manager and VOD details are
	 * loaded. On wifi the download URL is requested with the preferred quality and the horizontal
	 * image. On mobile data a confirmation dialog is shown first.
	 */
	@Override
	public void download() {
		if (downloadManager == null) {
			initDownload();
		}
		if (!downloadManager.hasFilm(String.valueOf(filmId))) {
			if (vodDetail != null) {
				if (AppUtils.isWifiConnected(this)) {
					shareHelper.requestDownloadUrl(filmTitle,
							String.valueOf(filmId),
							String.valueOf(movieId),
							TextUtils.isEmpty(imgOrient) ? imgUrl : imgOrient,
							filmType,
							"",
							PrefsUtils.getPlayQuality(this),
							vodDetail.getShareurl(),
							true
							);
				} else {
					if (NetworkUtil.isNetworkAvailable()) {
						showShareDialog();
					} else {
						AppUtils.showToast(this, "网络错误");
					}
				}
			}
		} else {
			DownloadInfo downloadInfo = downloadManager.findByFilmId(String.valueOf(filmId));
			if (downloadInfo != null) {
				DownloadState state = downloadInfo.getState();
				if (DownloadState.SUCCESS == state) {
					AppUtils.showToast(this, "已成功缓存该影片");
				} else {
					AppUtils.showToast(this, "该影片已在缓存列表中");
				}
			}
		}
		refreshDownloadState();
	}

	/**
	 * Returns a status code: 1 when downloading is unavailable, 3 when the film is listed but
	 * unfinished, 4 when finished, and 5 when it can be added. The button becomes clickable only
	 * after an observed status marks the film downloadable.
	 */
	@Override
	public int refreshDownloadState() {
		int txtResId;
		if (downloadButton.isEnabled()) {
			if (downloadStatus == null) {
				downloadButton.setClickable(false);
				DownloadInfo downloadInfo = downloadManager.findByFilmId(String.valueOf(filmId));
				if (downloadInfo != null) {
					DownloadState state = downloadInfo.getState();
					if (DownloadState.SUCCESS == state && new File(downloadInfo.getFileSavePath()).exists()) {
						txtResId = 4;
						downloadButton.setImageResource(2130837939);
						return txtResId;
					}
				}
				txtResId = 1;
				downloadButton
						.setImageResource(2130837935);
			} else if (!downloadStatus.isDownloadAble()) {
				txtResId = 1;
				downloadButton
						.setImageResource(2130837935);
				downloadButton.setClickable(false);
			} else {
				downloadButton.setClickable(true);
				if (downloadManager.hasFilm(String.valueOf(filmId))) {
					if (downloadManager.findByFilmId(String.valueOf(filmId))
							.getState() == DownloadState.SUCCESS) {
						txtResId = 4;
						downloadButton
								.setImageResource(2130837939);
					} else {
						txtResId = 3;
						downloadButton
								.setImageResource(2130837858);
					}
				} else {
					txtResId = 5;
					downloadButton.setImageResource(2130837858);
				}
			}
		} else {
			txtResId = 1;
			downloadButton.setImageResource(2130837935);
		}
		return txtResId;
	}

	/**
	 * If the details for this type never loaded, the whole load is retried instead of restarting
	 * the player.
	 */
	@Override
	public void replay() {
		switch (filmType) {
		case 2:
			if (vodDetail == null) {
				checkNetworkAndLoad();
				return;
			}
			break;
		case 7:
			if (vipDetail == null) {
				checkNetworkAndLoad();
				return;
			}
			break;
		}
		videoView.start();

	}

	/**
	 * Nothing is written until the details for this type exist. The button's selected state is the
	 * single source for isFavorite, so it is flipped after the store is updated.
	 */
	@Override
	public void toggleFavorite() {
		BaseMovie movie = new BaseMovie();
		movie.setFilmid(String.valueOf(filmId));
		movie.setMovieid(String.valueOf(movieId));
		movie.setType(filmType);
		movie.setTitle(filmTitle);
		movie.setDuration(String.valueOf(videoView.getDuration()));
		String img, mtype;
		double score;
		if(filmType == 7){
			if(vipDetail == null) {
				return;
			}
			img = AppUtils.isEmpty(vipDetail.getImgorient()) ? imgUrl : vipDetail.getImgorient();
			mtype = vipDetail.getMtype();
			score = vipDetail.getScore();
		} else {
			if(vodDetail == null) {
				return;
			}
			img = AppUtils.isEmpty(vodDetail.getImgorient()) ? imgUrl : vodDetail.getImgorient();
			mtype = vodDetail.getMtype();
			score = vodDetail.getScore();
		}

		movie.setImg(img);
		movie.setMtype(mtype);
		movie.setScore(String.valueOf(score));
		String userCode = "m1905";
		if(AppContext.getInstance().getUser() != null) {
			userCode = AppContext.getInstance().getUser().getUserId();
		}
		if (isFavorite()) {
			AppUtils.showToast(this, "取消收藏");
			historyDao.removeCollectRecord(userCode, movie.getFilmid(), !"m1905".equals(userCode));
		} else {
			AppUtils.showToast(this, "收藏成功");
			historyDao.addCollect(movie, userCode, !"m1905".equals(userCode));
		}
		favoriteButton.setSelected(!favoriteButton.isSelected());
	}

	@Override
	public boolean isFavorite() {
		return favoriteButton.isSelected();
	}

	/**
	 * When the server turnoff flag is "on" and payment is limited on this device, an alert with
	 * reload set is shown instead of starting a purchase.
	 */
	@Override
	public void onBuyClick() {
		if (vipDetail != null) {
			if ((vipDetail.getTurnoff()).equalsIgnoreCase("on") && AppUtils.isPayLimited()) {
				showAlert(getResources().getString(2131361923),
						true);
			} else {
				handleBuy();
			}
		}
	}

	/**
	 * Requests 203 and 206 return from login, payment or membership. Result 404 just resumes
	 * playback, and otherwise a signed-in user is re-authorized. Requests 209 and 210 re-authorize
	 * only type 7 films for VIP users, after resetting the player.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo("requestCode = " + requestCode + ",resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 203:
		case 206:
			if (AppContext.getInstance().getUser() != null) {
				if (resultCode == 404) {
					videoView.start();
				} else {
					requestVipAuth();
				}
			} else {
				if (resultCode == 404) {
					videoView.start();
				} else {
					AppUtils.showToast(this, "购买失败");
				}
			}
			break;
		case 209:
			if (filmType == 7) {
				if (AppContext.getInstance().getUser() != null) {
					if (AppContext.getInstance().getUser().isM1905VIP()) {
						videoView.reset();
						requestVipAuth();
					}
				}
			}
			break;
		case 210:
			if (filmType == 7) {
				if (AppContext.getInstance().getUser() != null) {
					if (AppContext.getInstance().getUser().isM1905VIP()) {
						videoView.reset();
						requestVipAuth();
					}
				}
			}
			break;
		}
	}

	/**
	 * Landscape first switches back to portrait, and an open options popup is closed next. Only
	 * then is the screen left, opening the main screen when a notification launched it and it is
	 * needed.
	 */
	@Override
	public void onBackPressed() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (optionsPopup.isShowing())
				optionsPopup.dismiss();
			else {
				if (fromNotify && AppUtils.needsLaunchMain(this)){
					startActivity(new Intent(this, MainAct.class));
				}
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_download:
			download();
			break;
		case R.id.action_share:
			// Sharing needs a type 2 film whose details include a share URL.
			if (filmType == 2 && vodDetail != null && !StringUtils.isEmpty(vodDetail.getShareurl())) {
				share();
			} else {
				AppUtils.showToast(this, "暂不支持分享哦~");
			}
			break;
		case R.id.action_favorite:
			toggleFavorite();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		optionsPopup.dismiss();
		hideSoftInput();
	}

	/**
	 * The local copy that was decrypted for playback is encrypted again before the screen is torn
	 * down.
	 */
	@Override
	protected void onDestroy() {
		if (!TextUtils.isEmpty(downloadPath)) {
			FileCipher.getInstance(this).encryptFile(downloadPath);
		}
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Progress is saved on every pause so that leaving the screen keeps the resume point.
		saveCurrentProgress();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshFavoriteState();
		MobclickAgent.onResume(this);
	}

	/**
	 * Reaching the second list row fetches related films once, and reaching the third fetches the
	 * first comment page once when comments are enabled. The flags block repeats until a reload or
	 * pull-down clears them.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		switch (firstVisibleItem) {
		case 1: {
			if (!relatedLoading) {
				Logger.logError("requestFilmRelated");
				requestRelated();
				relatedLoading = true;
			}
			break;
		}
		case 2: {
			if (commentsEnabled && !commentLoading) {
				Logger.logError("requestFilmComment");
				loadComments(commentPage);
				commentLoading = true;
			}
			break;
		}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelRequests();
	}

	/**
	 * The observed UrlFetcher sends either a DownloadStatus, which is cached for
	 * refreshDownloadState, or an Integer add result: -1 means failure and 1 means added.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data == null) {
			Logger.logError(data);
			return;
		}
		Logger.logError(data.toString());
		if (data instanceof DownloadStatus) {
			downloadStatus = (DownloadStatus) data;
			Logger.logError(downloadStatus.toString());
		} else if (data instanceof Integer) {
			switch ((Integer) data) {
			case -1:
				AppUtils.showToast(this, "添加缓存失败！");
				break;
				
			case 1:
				AppUtils.showToast(this, "已成功加入缓存列表");
				break;

			default:
				break;
			}
		}
		refreshDownloadState();
	}

}
