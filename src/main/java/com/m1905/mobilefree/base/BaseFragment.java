package com.m1905.mobilefree.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;

/**
 * Base of the app's fragments. Once the view and its activity exist, the fragment sets itself up
 * in its set-up hook; a tap on the tip reloads through its reload hook. The fragments name these
 * hooks differently, so each hook of a chain by default calls the next one: the first one a
 * fragment overrides is the one that runs. The loading indicator and the tip cover the fragment's
 * content (R.id.fragment_content if its layout has one).
 */
public class BaseFragment extends Fragment {
	private FrameLayout overlay;
	private ProgressBar loadingView;
	private TextView tipView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden)
			onHidden();
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		release();
		super.onDestroyView();
	}

	// set-up: initView, initialize, onInitialize, init, onInit, initFragment, initData

	protected void initView() {
		initialize();
	}

	protected void initialize() {
		onInitialize();
	}

	protected void onInitialize() {
		init();
	}

	protected void init() {
		onInit();
	}

	protected void onInit() {
		initFragment();
	}

	protected void initFragment() {
		initData();
	}

	protected void initData() {
	}

	// reload: onRefresh, refresh, loadData

	protected void onRefresh() {
		refresh();
	}

	protected void refresh() {
		loadData();
	}

	protected void loadData() {
	}

	// hidden: onHidden, onHide

	protected void onHidden() {
		onHide();
	}

	protected void onHide() {
	}

	// view gone

	protected void release() {
	}

	protected void cancelRequest() {
	}

	// title bar of the fragment's layout

	public void setTitle(String title) {
		((TextView) getView().findViewById(R.id.title)).setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setTitleButton(int id, int iconId, View.OnClickListener listener) {
		ImageView button = (ImageView) getView().findViewById(id);
		button.setImageResource(iconId);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}

	public void setToolbarButton(int id, int iconId, View.OnClickListener listener) {
		setTitleButton(id, iconId, listener);
	}

	// loading indicator and tip

	private void attachOverlay() {
		View content = getView().findViewById(R.id.fragment_content);
		ViewGroup host = (ViewGroup) (content != null ? content : getView());
		if (overlay != null && overlay.getParent() == host)
			return;
		overlay = new FrameLayout(getActivity());
		loadingView = new ProgressBar(getActivity());
		overlay.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		tipView = new TextView(getActivity());
		tipView.setGravity(Gravity.CENTER);
		tipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideTip();
				onRefresh();
			}
		});
		overlay.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		host.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void updateOverlay() {
		overlay.setVisibility(loadingView.getVisibility() == View.VISIBLE
				|| tipView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	public void showLoading() {
		attachOverlay();
		loadingView.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.GONE);
		updateOverlay();
	}

	public void hideLoading() {
		if (overlay != null) {
			loadingView.setVisibility(View.GONE);
			updateOverlay();
		}
	}

	public void hideLoadingView() {
		hideLoading();
	}

	/**
	 * Shows the message, or when hasMessage is false, that loading failed (or that there is no
	 * network). A tap on it reloads.
	 */
	public void showTip(boolean hasMessage, String message) {
		attachOverlay();
		if (!hasMessage)
			message = getString(AppUtils.isNetworkConnected(getActivity()) ? R.string.tip_load_failed
					: R.string.tip_no_network);
		tipView.setText(message);
		tipView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		updateOverlay();
	}

	public void showStatus(boolean hasMessage, String message) {
		showTip(hasMessage, message);
	}

	public void showErrorView(boolean hasMessage, String message) {
		showTip(hasMessage, message);
	}

	public void hideTip() {
		if (overlay != null) {
			tipView.setVisibility(View.GONE);
			updateOverlay();
		}
	}
}
