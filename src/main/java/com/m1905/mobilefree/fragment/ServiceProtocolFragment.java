/*
 * Shows the service agreement text read from a bundled asset. init sets the host's title through
 * MessageListener and fills the TextView. refresh does nothing because the content is static.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ServiceProtocolFragment extends BaseFragment {
	private TextView contentView;
	private MessageListener callback;
	private final String pageName = "ProtocolFragment";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement MessageListener, or this cast throws.
		callback = (MessageListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.web_container, container, false);
	}

	@Override
	public void init() {
		// The title goes through the host callback rather than a setTitle call on this fragment.
		callback.notifyMessages("title", "服务协议");
		contentView = (TextView) getView().findViewById(R.id.content);
		contentView.setText(readAsset("serviceInfo.txt"));
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	/**
	 * Reads a whole asset as UTF-8 text. Any exception is logged and returns the empty string, so
	 * the view shows nothing.
	 */
	private String readAsset(String s) {
		String res = "";
		InputStream in = null;
		try {
			in = this.getResources().getAssets().open(s);

			// The buffer is sized from available() and filled with a single read call.
			int length = in.available();

			byte[] buffer = new byte[length];

			in.read(buffer);

			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even when open or read fails. A failure on close is only
			// logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}
}
