/*
 * Shows a news item that can combine a video player, a swipeable picture gallery, a title and a
 * description. initData wires the views, reads the id and type from the intent and, after a
 * confirmation off Wi-Fi, requests the detail. renderNewsDetail then acts on the detail's type: it
 * loads the picture list (2), sets the video path (3), does both (4), or shows the single cover
 * image. pictures and picUrls back the pager adapter, so they are changed in place. In landscape,
 * back first rotates to portrait.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.PicturePagerAdapter;
import com.m1905.mobilefree.base.VideoActivity;
import com.m1905.mobilefree.dao.ENewsDetail;
import com.m1905.mobilefree.dao.EPicList;
import com.m1905.mobilefree.dao.Picture;
import com.m1905.mobilefree.ui.MessageDialog;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻图说详情
 */
public class NewsDetailVideoAct extends VideoActivity implements ViewPager.OnPageChangeListener {

	private int newsId;
	int newsType;
	private RelativeLayout playerContainer;
	ProgressBar picLoading;
	LinearLayout picInfoLayout;

	/**
	 * pictures is the list picAdapter draws from, so it is cleared and refilled, never replaced;
	 * picUrls holds the matching image URLs in the same order.
	 */
	ArrayList<String> picUrls;
	List<Picture> pictures;
	TextView picIndexText;
	TextView picTotalText;
	private TextView titleText;
	private TextView descText;

	private View loadingView;
	protected View errorView;
	private ImageView errorIcon;
	private TextView errorText;

	ENewsDetail newsDetail;
	EPicList picList;

	ViewPager picPager;
	PicturePagerAdapter picAdapter;

	private int categoryId;
	ProgressBar pagerProgress;

	private String newsDetailUrl;
	private String picListUrl;

	private boolean fromNotify = false;

	@Override
	public void initContentView() {
		getSupportActionBar().hide();
		setContentView(R.layout.newsdetailpicture);
	}

	@Override
	public void initData() {

		ShareSDK.initSDK(this);
		// Order matters: the views are looked up before readIntentExtras touches playerContainer,
		// and newsId must be read before loadNews uses it.
		setupPlayerTitle();
		initErrorView();
		initPlayerView();
		initPicPager();
		readIntentExtras();
		// Off Wi-Fi, loading waits for the dialog; with no network at all isWifiConnected is also
		// false, so the dialog shows then too.
		if (!AppUtils.isWifiConnected(this)) {
			showNonWifiDialog();
		} else {
			loadNews();
		}
	}

	private MessageDialog nonWifiDialog;

	private void showNonWifiDialog() {
		if (nonWifiDialog == null) {
			nonWifiDialog = new MessageDialog(this);
			nonWifiDialog.setMessage("你现在是处于非wifi环境，如果继续播放将会耗费较多流量，是否继续播放？");
			nonWifiDialog.setPositiveButton("是", new VideoControlClickListener(this));
			nonWifiDialog.setNegativeButton("否", new VideoBackClickListener(this));
		}
		nonWifiDialog.show();
	}

	public void loadNews() {
		// Without an "id" extra newsId stays -1 and nothing is requested.
		if (newsId != -1) {
			loadNewsDetail(newsId);
		}

	}

	final void renderNewsDetail() {
		// Needs newsDetail to be set; share info is filled from it before any media, whatever the
		// type.
		setShareInfo(false, null, newsDetail.getTitle(), newsDetail.getShareurl(), newsDetail.getImg());
		titleText.setText(newsDetail.getTitle());
		descText.setText(newsDetail.getDescription());
		if (newsDetail.getType() == 2) {
			loadPicList(newsDetail.getPicid());
		} else if (newsDetail.getType() == 3) {
			videoView.setVideoPath(newsDetail.getPlayurl());
		} else if (newsDetail.getType() == 4) {
			loadPicList(newsDetail.getPicid());
			videoView.setVideoPath(newsDetail.getPlayurl());
		} else {
			if (!TextUtils.isEmpty(newsDetail.getImg())) {
				showSinglePicture(newsDetail.getImg());
			}
		}
	}

	/**
	 * 只有一张图片时的设置
	 * 
	 * @param url
	 */
	private void showSinglePicture(String url) {
		// A single image hides the index and total counters; its Picture gets id 1 and the same
		// URL for both the full image and the thumbnail.
		picInfoLayout.setVisibility(View.GONE);
		picIndexText.setVisibility(View.GONE);
		picTotalText.setVisibility(View.GONE);
		Picture p = new Picture();
		p.setId(1);
		p.setPicUrl(url);
		p.setThumbUrl(url);
		pictures.clear();
		picUrls.clear();
		picUrls.add(url);
		pictures.add(p);
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取新闻详情
	 * 
	 * @param id
	 */
	private void loadNewsDetail(int id) {
		// The id is sent as a query parameter, so id 15 requests newsDetailUrl + "?id=15".
		Logger.logError(newsDetailUrl + "?id=" + id);
		VideoPicListRequest task = new VideoPicListRequest(this, 0, newsDetailUrl + "?id=" + id, new VideoDetailResponseListener(this), new VideoDetailErrorListener(this));
		AppContext.requestQueue.add(task);
	}

	/**
	 * 获取图集图片列表
	 * 
	 * @param picId
	 */
	private void loadPicList(String picId) {
		Logger.logError(picListUrl + "?picid=" + picId);
		VideoDetailRequest task = new VideoDetailRequest(this, 0, picListUrl + "?picid=" + picId, new VideoPicListResponseListener(this), new VideoPicListErrorListener(this));
		AppContext.requestQueue.add(task);
		// The gallery spinner is shown as soon as the list request is queued.
		picLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置播放标题栏
	 */
	private void setupPlayerTitle() {

		videoOverlay.setTitle("热门资讯").setStyle(3).show(
				"即将播放：热门资讯");

		// The overlay is disabled after its title and style 3 are set.
		videoOverlay.setEnabled(false);
	}

	/**
	 * 初始化主数据加载失败信息层
	 */
	private void initErrorView() {

		loadingView = findViewById(R.id.progressContainer);
		errorView = findViewById(R.id.errorLayout);
		errorView.setOnClickListener(new VideoPlayClickListener(this));
		// Hidden at start; showLoadError makes it visible.
		errorView.setVisibility(View.GONE);

		errorIcon = (ImageView) errorView.findViewById(R.id.errorImage);
		errorText = (TextView) errorView.findViewById(R.id.errorText);
	}

	/**
	 * 初始化播放器布局
	 */
	private void initPlayerView() {
		playerContainer = (RelativeLayout) findViewById(R.id.player_framelayout);
		ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
		// Keeps the player at a 720:366 shape; on a screen 1080 pixels wide the height is
		// round(1080 * 366 / 720.0) = 549.
		params.height = Math.round(AppUtils.getScreenWidth(this) * 366 / 720.0F);
		playerContainer.setLayoutParams(params);
		titleText = (TextView) findViewById(R.id.news_title);
		descText = (TextView) findViewById(R.id.news_description);
	}

	/**
	 * 初始化图片列表
	 */
	private void initPicPager() {
		picPager = (ViewPager) findViewById(R.id.picture_pager);
		picPager.setOnPageChangeListener(this);
		picInfoLayout = (LinearLayout) findViewById(R.id.pic_info_layout);
		picIndexText = (TextView) findViewById(R.id.pic_index);
		picTotalText = (TextView) findViewById(R.id.pic_total);
		pictures = new ArrayList();
		picUrls = new ArrayList();
		picAdapter = new PicturePagerAdapter(pictures, this);
		picAdapter.setListener(new VideoImageClickListener(this));
		picPager.setAdapter(picAdapter);
		picLoading = (ProgressBar) findViewById(R.id.pic_loading);
		pagerProgress = (ProgressBar) findViewById(R.id.pager_progress);
	}

	/**
	 * 解析上一页传进来的参数
	 */
	private void readIntentExtras() {

		// Endpoints are set here, so this must run before loadNews builds any request URL.
		newsDetailUrl = "http://api.example/News/newDetail";
		picListUrl = "http://api.example/Pic/picList";
		if (getIntent().hasExtra("fromNotify")) {
			fromNotify = getIntent().getBooleanExtra("fromNotify", false);
			if (getIntent().getBooleanExtra("fromNotify", false)) {
				AnalyticsEvents.onPushEvent(this);
			}
		}
		newsId = getIntent().getIntExtra("id", -1);

		newsType = getIntent().getIntExtra("type", -1);
		categoryId = getIntent().getIntExtra("cid", -1);
		Logger.logError(newsType);
		// Only type 4 makes the player container visible here; other types leave its visibility as
		// it is.
		if (newsType == 4) {
			playerContainer.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadError(boolean showStatusMsg, String statusMsg) {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);

		// When the activity is finishing or no network is available, the network error is shown
		// whatever the arguments; otherwise statusMsg appears only when showStatusMsg is true.
		if (this == null || this.isFinishing() || !NetworkUtil.isNetworkAvailable()) {
			errorText.setText("网络不给力，请稍后再试！");
			errorIcon.setBackgroundResource(R.drawable.place_net_error);
			return;
		}

		if (showStatusMsg) {
			errorText.setText(statusMsg);
			errorIcon.setBackgroundResource(R.drawable.btn_agin_click);
		} else {
			errorText.setText("加载失败，轻触刷新");
			errorIcon.setBackgroundResource(R.drawable.btn_agin_click);
		}
	}

	public void showContentView() {
		// Hides the error layer and shows the loading indicator again, as before a retry.
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

	}

	public void hideContentView() {
		loadingView.setVisibility(View.GONE);
	}

	public void refreshCache() {
		// Cancels pending requests through AppContext.
		AppContext.getInstance().cancelRequests();
	}

	@Override
	public void onBackPressed() {
		// 横屏时先切回竖屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the first back press only rotates to portrait, and the next press
			// leaves; any other orientation value does nothing.
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (fromNotify) {
				if (AppUtils.isAppBackground(this)) {
					startActivity(new Intent(this, MainAct.class));
				}
			}
			super.onBackPressed();
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The index shown is 1-based, so position 0 displays "1", while the progress bar is given
		// the 0-based position.
		picIndexText.setText("" + (position + 1));
		pagerProgress.setProgress(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking, paired with the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
