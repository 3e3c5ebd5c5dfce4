/*
 * Guide overlay that pads its inner container evenly on all four sides by orientation: 50 dp in
 * landscape and 13 dp in portrait. The padding is set when the view is created and again on each
 * configuration change.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;

public class LeadView extends RelativeLayout {

	private RelativeLayout container;
	/**
	 * The value persists between calls, so an orientation that is neither landscape nor portrait
	 * reuses the previous padding, which starts at 0.
	 */
	private int padding = 0;

	public LeadView(Context context) {
		super(context);
		initView();
	}

	public LeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.media_player_lead_view, this);
		container = (RelativeLayout) findViewById(R.id.media_player_lead_container);
		// Applied here because onConfigurationChanged fires only on later changes, not when the
		// view is first created.
		applyPadding(getResources().getConfiguration().orientation);
	}

	private void applyPadding(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			padding = AppUtils.dpToPx(getContext(), 50.0F);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			padding = AppUtils.dpToPx(getContext(), 13.0F);
		}
		container.setPadding(padding, padding, padding, padding);
	}

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
		applyPadding(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }
}
