/*
 * A ListView that measures itself as tall as all its rows, for use inside a parent that scrolls.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

	/* (non-Javadoc)
	 * @see android.widget.AbsListView#onMeasure(int, int)
	 * in order to be enclosed from parent view
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets ListView measure every row; the shift keeps the size
		// within a MeasureSpec's size bits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
