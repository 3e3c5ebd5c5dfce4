/*
 * Single-label info overlay whose setTip shows the given message, or a fixed default text when the
 * message is null.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;

public class InfoView extends LinearLayout {

	private TextView tipView; // 缓冲显示数据

	public InfoView(Context context) {
		super(context);
		initView();
	}

	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.media_player_info_view,
				this);
		// Null if the layout lacks this id, a case setTip checks for.
		tipView = (TextView) findViewById(R.id.media_player_info_text);
	}

	public void setTip(CharSequence msg) {
		if (tipView != null) {
			tipView.setText(msg == null ? "请稍后" : msg);
		}
	}

}
