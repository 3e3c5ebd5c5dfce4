/*
 * ListView that measures to the full height of all its rows rather than a bounded height.
 */
package com.m1905.mobilefree.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {
	
	public XListView(Context context) {
		super(context);
	}
	
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以极大的AT_MOST高度测量，使列表按内容完全展开
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Only the height spec is replaced; the parent's width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
