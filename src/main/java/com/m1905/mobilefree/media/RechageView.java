/*
 * A horizontal bar holding one inflated button that shows hint text and, when tapped, calls the
 * registered DismissListener's onDismiss.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.m1905.mobilefree.R;

public class RechageView extends LinearLayout implements View.OnClickListener {
	private DismissListener rechargeListener;
	private Button button;
	
	public RechageView(Context context) {
		super(context);
		initViews();
	}
	
	public RechageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		if (rechargeListener != null) {
			switch (v.getId()) {
				case R.id.btn_recharge:
					rechargeListener.onDismiss();
					break;
			}
		}
	}
	
	public void setTip(CharSequence tip) {
		if (button != null) {
			button.setText(tip);
		}
	}
	
	public void setonRechageListener(DismissListener listener) {
		rechargeListener = listener;
	}
	
	/**
	 * Inflates the layout into this view, so it must contain btn_recharge, or the listener setup
	 * fails.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_recharge, this);
		button = (Button) findViewById(R.id.btn_recharge);
		button.setOnClickListener(this);
	}
}
