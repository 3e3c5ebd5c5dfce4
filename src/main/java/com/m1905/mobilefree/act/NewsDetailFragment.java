/*
 * Shows one news article. initView wires the title bar, header and picture pager, then reads the
 * id and type from the arguments and requests the detail JSON through Volley.
 * NewsDetailResponseListener stores the parsed ENewsDetail and calls bindNewsDetail. That fills in
 * the text and then either fetches a picture list or shows a single cover. pictures and picUrls
 * are shared by reference with the adapter and the listener classes, so they are changed in place
 * and each change is followed by notifyDataSetChanged.
 */
package com.m1905.mobilefree.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Request;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.PicturePagerAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.ENewsDetail;
import com.m1905.mobilefree.dao.EPicList;
import com.m1905.mobilefree.dao.Picture;
import com.m1905.mobilefree.onkeyshare.ShareBuilder;
import com.m1905.mobilefree.ui.ObservableScrollView;
import com.m1905.mobilefree.ui.ScrollViewListener;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情Fragment
 */
public class NewsDetailFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ScrollViewListener {

	/**
	 * The detail endpoint, set in initArguments; the news id is appended as a query parameter.
	 */
	private String newsUrl;

	private String picListUrl;

	/**
	 * Read from the arguments with -1 when the key is missing; an id of -1 makes loadData request
	 * nothing.
	 */
	private int newsId;
	private int categoryId;
	private int newsType;

	private RelativeLayout headerLayout;

	private RelativeLayout titleBar;

	/**
	 * loadingBar shows while the picture list loads. picLoadingBar also serves as the page
	 * indicator, and its progress is the selected page.
	 */
	ProgressBar loadingBar, picLoadingBar;

	private TextView titleText, descText;

	// 大图显示
	ViewPager picPager;
	PicturePagerAdapter picAdapter;
	LinearLayout picIndexLayout;
	TextView currentPicIndexText, totalPicCountText;

	EPicList picList;

	/**
	 * 新闻详细信息
	 */
	ENewsDetail newsDetail;

	/**
	 * PicturePagerAdapter 数据源
	 */
	List<Picture> pictures;

	/**
	 * 图片URL数据源
	 */
	ArrayList<String> picUrls;

	/**
	 * The bundle is expected to carry the int keys "id", "type" and "cid", which initArguments
	 * reads later.
	 */
	public static NewsDetailFragment newInstance(Bundle args) {
		NewsDetailFragment d = new NewsDetailFragment();
		d.setArguments(args);
		return d;
	}

	/**
	 * Appends the id as a query, so id 42 adds "?id=42", then queues the GET. The request adds the
	 * common headers, and the listener classes call back into this fragment when it completes.
	 */
	private void loadNewsDetail(int id) {
		Logger.logError(newsUrl + "?id=" + id);
		NewsDetailRequest request = new NewsDetailRequest(this, Request.Method.GET,
				newsUrl + "?id=" + id, new NewsDetailResponseListener(this),
				new NewsDetailErrorListener(this));
		AppContext.requestQueue.add(request);
	}

	/**
	 * Runs once a parse succeeds with an id other than -1. Type 2 loads the gallery, types 3 and 4
	 * show no picture, and every other type shows the cover image when one is set.
	 */
	final void bindNewsDetail() {
		titleText.setText(newsDetail.getTitle());
		descText.setText(newsDetail.getDescription());

		if (newsDetail.getType() == 2) {
			loadPicList(newsDetail.getPicid());
		} else if (newsDetail.getType() != 3 && newsDetail.getType() != 4) {
			// 添加一张封面图片
			if (!TextUtils.isEmpty(newsDetail.getImg())) {
				showSinglePic(newsDetail.getImg());
			}
		}
	}

	/**
	 * Follows the same pattern as loadNewsDetail, using "?picid=". The loading bar stays visible
	 * until the picture list's response or error listener hides it.
	 */
	private void loadPicList(String picId) {
		Logger.logError(picListUrl + "?picid=" + picId);
		PicListRequest request = new PicListRequest(this, Request.Method.GET,
				picListUrl + "?picid=" + picId, new PicListResponseListener(
						this), new PicListErrorListener(this));
		AppContext.requestQueue.add(request);
		loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The share text is the title followed by the URL, and that same URL fills the title, link and
	 * site fields. showMark maps to silent mode, and a non-null markIcon becomes a local image
	 * path.
	 */
	private void showShareDialog(boolean showMark, String markIcon,
			String title, String titleUrl, String imageUrl) {
		ShareBuilder onekeyShare = new ShareBuilder();
		onekeyShare.setNotification(2130837749, getString(2131361875));
		// 设置分享标题
		onekeyShare.setTitle(title);
		onekeyShare.setText(title + titleUrl);
		onekeyShare.setTitleUrl(titleUrl);
		onekeyShare.setImageUrl(imageUrl);
		onekeyShare.setUrl(titleUrl);
		onekeyShare.setSiteUrl(titleUrl);
		onekeyShare.setSite(getString(2131361875));
		onekeyShare.setSilent(showMark);
		if (markIcon != null) {
			onekeyShare.setImagePath(markIcon);
		}
		onekeyShare.show(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(2130903152, container, false);
	}

	/**
	 * The order matters. The views must be found before initArguments runs, because it shows the
	 * header and starts loadData, whose callbacks write into those views.
	 */
	@Override
	public void initView() {
		ShareSDK.initSDK(getActivity());
		initTopBar();
		initHeader();
		initPager();
		initArguments();
	}

	@Override
	public void loadData() {
		if (newsId != -1) {
			loadNewsDetail(newsId);
		}
	}

	private void initTopBar() {
		titleBar = (RelativeLayout) getView().findViewById(R.id.titile_bar);

		getView().findViewById(R.id.backImageView).setOnClickListener(this);

		getView().findViewById(R.id.rightImageView).setOnClickListener(this);

	}

	private void initHeader() {

		ObservableScrollView s = (ObservableScrollView) getView()
				.findViewById(R.id.section2);
		s.setScrollViewListener(this);

		headerLayout = (RelativeLayout) getView().findViewById(
				R.id.header_layout);
		ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
		// Keeps the header at a 720:366 ratio to the screen width; for example, a 1080-pixel
		// screen gives round(1080 * 366 / 720) = 549.
		lp.height = Math.round(AppUtils.getScreenWidth(getActivity()) * 366 / 720.0F);
		headerLayout.setLayoutParams(lp);

		titleText = (TextView) getView().findViewById(R.id.titleTextView);
		descText = (TextView) getView().findViewById(R.id.descTextView);

	}

	private void initPager() {

		picPager = (ViewPager) getView().findViewById(R.id.pager);
		picPager.setOnPageChangeListener(this);

		picIndexLayout = (LinearLayout) getView().findViewById(
				R.id.pic_index_layout);
		currentPicIndexText = (TextView) getView().findViewById(
				R.id.current_pic_index);
		totalPicCountText = (TextView) getView().findViewById(
				R.id.total_pic_count);

		// These lists are created once and handed to the adapter and listeners, so later code
		// clears and refills them rather than replacing them.
		pictures = new ArrayList<Picture>();
		picUrls = new ArrayList<String>();

		picAdapter = new PicturePagerAdapter(pictures, getActivity());
		picAdapter.setListener(new ImageClickListener(this));
		picPager.setAdapter(picAdapter);

		loadingBar = (ProgressBar) getView().findViewById(R.id.loadingIndicator);
		picLoadingBar = (ProgressBar) getView().findViewById(
				R.id.picLoadingIndicator);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPicIndexText.setText((position + 1) + "");
		picLoadingBar.setProgress(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	private void initArguments() {

		newsUrl = "http://api.example/News/newDetail";
		picListUrl = "http://api.example/Pic/picList";
		newsId = getArguments().getInt("id", -1);
		newsType = getArguments().getInt("type", -1);
		categoryId = getArguments().getInt("cid", -1);
		Logger.logError("newsType:" + newsType);

		// Only gallery news (type 2) makes the header visible; other types leave it as the layout
		// defines.
		if (newsType == 2) {
			headerLayout.setVisibility(View.VISIBLE);
		}

		loadData();

	}

	/**
	 * Replaces the pager contents with one picture, whose URL serves as both the full image and
	 * the thumbnail. The index counters are hidden since there is nothing to page through.
	 */
	private void showSinglePic(String picUrl) {
		picIndexLayout.setVisibility(View.GONE);
		currentPicIndexText.setVisibility(View.GONE);
		totalPicCountText.setVisibility(View.GONE);
		Picture p = new Picture();
		p.setId(1);
		p.setPicUrl(picUrl);
		p.setThumbUrl(picUrl);
		pictures.clear();
		picUrls.clear();
		picUrls.add(picUrl);
		pictures.add(p);
		picAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
			int oldy) {
		// Once the header's top is more than 200 pixels above the window, the title bar gets its
		// background resource; otherwise the background is cleared. For example, a header top at
		// -150 keeps it clear, and -250 sets the background.
		int[] l = new int[2];
		if (headerLayout != null) {
			headerLayout.getLocationInWindow(l);
			Log.i("onTouch", l[0] + ":" + l[1]);
			if (l[1] > -200) {
				titleBar.setBackgroundResource(0);
			} else {
				titleBar.setBackgroundResource(2130837640);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			getActivity().onBackPressed();
			break;
		case R.id.rightImageView:
			// Sharing needs the loaded detail, so a tap before the response arrives does nothing.
			if (newsDetail != null) {
				showShareDialog(false, null, newsDetail.getTitle(),
						newsDetail.getShareurl(), newsDetail.getImg());
			}
			break;
		default:
			break;
		}
	}

}
