package com.m1905.mobilefree.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;

/** A fragment under a title bar: a centred title and a button on the right. */
public abstract class BaseTitleFragment extends BaseFragment {
	protected ImageButton btnTitleRight;
	private TextView titleView;

	/** The layout of the content below the title bar. */
	public abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_title, container, false);
		titleView = (TextView) view.findViewById(R.id.title_center);
		btnTitleRight = (ImageButton) view.findViewById(R.id.title_right);
		inflater.inflate(getLayoutId(), (ViewGroup) view.findViewById(R.id.fragment_content), true);
		return view;
	}

	public void setCenterTitle(String title) {
		titleView.setText(title);
	}

	public void showLoadingView() {
		showLoading();
	}

	/** null shows that loading failed. */
	public void showErrorView(String message) {
		showTip(message != null, message);
	}

	public void hideErrorView() {
		hideTip();
	}

	public void showContentView() {
		hideLoading();
		hideTip();
	}
}
