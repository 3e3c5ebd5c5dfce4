/*
 * A ListView that draws an extra panel beside its vertical scrollbar, shown while the scrollbars
 * are awake and hidden after their fade delay. The constructor reads the panel layout and the in
 * and out animations from styled attributes. awakenScrollBars shows the panel and schedules
 * barPanelFadeRunnable to hide it. onMeasure and onLayout size the panel and place it at the right
 * edge, and dispatchDraw draws it over the rows. onScroll finds the visible row under the
 * scrollbar thumb's midpoint, moves the panel to that height and calls the
 * OnBarPositionChangedListener when that row changes; the view is its own scroll listener and
 * forwards to the one set through setOnScrollListener.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.R;

//带时间抬头的ListView
public class TimeBarListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Listener passed to setOnScrollListener; the view itself stays registered with the superclass
	 * and forwards each scroll event here.
	 */
	private OnScrollListener onScrollListener = null;
	
	View barPanel = null;//抬头控件布局
	/**
	 * Visibility flag kept apart from the panel View's own setVisibility; onMeasure and
	 * dispatchDraw read this flag, not the view's state.
	 */
	private int barPanelVisibility = View.VISIBLE;//控件显示状态
	
	/**
	 * Top edge in pixels used to lay out the panel; onScroll sets it to center the panel on the
	 * thumb midpoint and onLayout reads it.
	 */
	private int barPanelPosition = 0;
	/**
	 * Adapter position last reported to onBarPositionChanged; -1 cannot equal any firstVisibleItem
	 * plus index, so the first match after construction fires the callback.
	 */
	private int lastPosition = -1;
	private Animation barInAnimation = null;//出现动画
	Animation barOutAnimation = null;//消失动画
	private final Handler barHandler = new Handler();//状态变化处理器
	/**
	 * Hides the panel: with an out animation it starts that animation and the animation listener
	 * sets GONE at its end; without one it sets GONE at once.
	 */
	private final Runnable barPanelFadeRunnable = new Runnable() {//处理流程
		@Override
		public void run() {
			if (barOutAnimation != null) {
				barPanel.startAnimation(barOutAnimation);
			} else if (barPanel != null){
				setBarPanelVisibility(View.GONE);
			}
		}
	};

	/**
	 * Specs saved by the last onMeasure that measured the panel, reused by onScroll to re-measure
	 * it after the listener changes it; both stay 0 until such a pass.
	 */
	private int mWidthMeasureSpec;	
	private int mHeightMeasureSpec;	
	
	public TimeBarListView(Context context) {
		this(context, null);
	}

	public TimeBarListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public TimeBarListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Registers this view directly with the superclass, because the overridden
		// setOnScrollListener only stores the caller's listener.
		super.setOnScrollListener(this);
		
		// Reads three resource ids by index; -1 marks an attribute that was not set, and each one
		// is used only when it is present.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeBarListView);
		final int barPanelResId = a.getResourceId(0, -1);
		final int barInAnimResId = a.getResourceId(1, -1);
		final int barOutAnimResId = a.getResourceId(2, -1);
		a.recycle();
		
		if (barPanelResId != -1) {
			setBarPanel(barPanelResId);
		}
		
		// The out animation is given the platform scrollbar fade duration, so the panel fades in
		// step with the scrollbars.
		final int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
		if (barInAnimResId > 0) {
			barInAnimation = AnimationUtils.loadAnimation(getContext(), barInAnimResId);
		}
		if (barOutAnimResId > 0) {
			barOutAnimation = AnimationUtils.loadAnimation(getContext(), barOutAnimResId);
			barOutAnimation.setDuration(scrollBarFadeDuration);
			barOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// GONE is set only when the out animation ends, so the panel keeps drawing
					// while it fades.
					if (barPanel != null) {
						setBarPanelVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#awakenScrollBars(int, boolean)
	 */
	@Override
	protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
		// The panel is shown only when the superclass reports that it woke the scrollbars.
		final boolean superResult = super.awakenScrollBars(startDelay, invalidate);
		if (superResult && barPanel != null) {
			// The in animation runs only on a change from hidden to visible, so repeated wakes
			// during a scroll don't restart it.
			if (getBarPanelVisibility() != View.VISIBLE) {
				setBarPanelVisibility(View.VISIBLE);
				
				if (barInAnimation != null) {
					barPanel.startAnimation(barInAnimation);
				}
			}
			// Each wake cancels the pending hide and reschedules it startDelay ms from now, so the
			// panel hides only after wakes stop; for example, startDelay 300 puts the hide 300 ms
			// after the last wake.
			barHandler.removeCallbacks(barPanelFadeRunnable);
			barHandler.postAtTime(barPanelFadeRunnable, AnimationUtils.currentAnimationTimeMillis() + startDelay);
		}
		return superResult;
	}
	
	
	/* (non-Javadoc)
	 * @see android.view.View#dispatchDraw(android.graphics.Canvas)
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The panel is not a real child, so it is drawn by hand after the rows, on top of them,
		// only while the adapter has items and the flag is VISIBLE.
		super.dispatchDraw(canvas);
		
		if (barPanel != null && getAdapter() != null && !getAdapter().isEmpty() && getBarPanelVisibility() == View.VISIBLE) {
			drawChild(canvas, barPanel, getDrawingTime());
		}
	}
	
	public View getBarPanel() {
		return barPanel;
	}
	
	/**
	 * 获取barPanel当前状态
	 * @return the barPanelVisibility
	 */
	public int getBarPanelVisibility() {
		return barPanelVisibility;
	}
	/* (non-Javadoc)
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any pending hide so the runnable does not run against a detached view.
		barHandler.removeCallbacks(barPanelFadeRunnable);
	}
	/* (non-Javadoc)
	 * @see android.widget.ListView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (barPanel != null) {
			// Right-aligns the panel, leaving room for the scrollbar: a 480 px list, a 120 px
			// panel and a 10 px scrollbar give left 350 and right 470.
			final int scrollBarWidth = getVerticalScrollbarWidth();
			
			final int barPanelLeft = getMeasuredWidth() - barPanel.getMeasuredWidth() - scrollBarWidth;
			barPanel.layout(barPanelLeft, barPanelPosition, barPanelLeft + barPanel.getMeasuredWidth(), barPanelPosition + barPanel.getMeasuredHeight());
		}
	}
	/* (non-Javadoc)
	 * @see android.widget.ListView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The panel is measured with the list's own specs only while it is visible and the adapter
		// has items; the specs are saved for onScroll.
		if (barPanel != null && getAdapter() != null && !getAdapter().isEmpty() && getBarPanelVisibility() == View.VISIBLE) {
			mWidthMeasureSpec = widthMeasureSpec;	
			mHeightMeasureSpec = heightMeasureSpec;
			measureChild(barPanel, widthMeasureSpec, heightMeasureSpec);
			
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if (onBarPositionChangedListener != null && barPanel != null && getAdapter() != null && !getAdapter().isEmpty()) {
			// Thumb geometry is computed only when the items overflow the view; otherwise the else
			// branch pins the panel to the top.
			if (totalItemCount > visibleItemCount) {
				final int scrollBarWidth = getVerticalScrollbarWidth();
				// Thumb length is the view height scaled by extent over range: height 800, extent
				// 200 and range 1000 give 160.
				final int scrollBarHeight = Math.round((float) getMeasuredHeight() * computeVerticalScrollExtent() / computeVerticalScrollRange());
				// Thumb top is the free track (height minus thumb) scaled by offset over (range
				// minus extent): with the numbers above and offset 400, 640 * 400 / 800 gives 320.
				final int scrollBarPosition = Math.round((float) (getMeasuredHeight() - scrollBarHeight) * computeVerticalScrollOffset() / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
								
				// Midpoint of the thumb, treating it as at least twice the scrollbar width long; a
				// 160 px thumb at 320 gives 400.
				final int middleScrollPx =  scrollBarPosition + ((scrollBarHeight >= scrollBarWidth * 2) ? scrollBarHeight : (scrollBarWidth * 2)) / 2;
				
				// Looks for the visible child whose top and bottom enclose the midpoint; that
				// row's adapter position is firstVisibleItem plus the child index.
				for (int index = 0, count = getChildCount(); index < count; index++) {
					View itemView = getChildAt(index);
					if (itemView != null && middleScrollPx > itemView.getTop() && middleScrollPx < itemView.getBottom()) {
						// The listener is called only when the row changes, and the panel is
						// re-measured at once so that content the listener set is reflected in its
						// size.
						if (lastPosition != firstVisibleItem + index) {
							lastPosition = firstVisibleItem + index;
							
							onBarPositionChangedListener.onBarPositionChanged(this, lastPosition, barPanel);
							measureChild(barPanel, mWidthMeasureSpec, mHeightMeasureSpec);
						}
						break;
					}
				}
				
				// Centers the panel on the midpoint whether or not a row matched: a 60 px panel at
				// midpoint 400 gets top 370.
				barPanelPosition = middleScrollPx - barPanel.getMeasuredHeight() / 2;
			} else {
				// When all items fit, the panel sits at the top, the reported position is
				// firstVisibleItem + 1, and the listener is called on every scroll event.
				lastPosition = firstVisibleItem + 1;
				barPanelPosition = 0;
				
				onBarPositionChangedListener.onBarPositionChanged(this, lastPosition, barPanel);
				measureChild(barPanel, mWidthMeasureSpec, mHeightMeasureSpec);				
			}
			
			// 讲barPanel放置在中间位置,对齐右边
			final int barPanelLeft = getMeasuredWidth() - barPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			// Lays the panel out here, so its new position applies on this scroll event, then
			// reports that top edge to the listener.
			barPanel.layout(barPanelLeft, barPanelPosition, barPanelLeft + barPanel.getMeasuredWidth(), barPanelPosition + barPanel.getMeasuredHeight());
			
			onBarPositionChangedListener.onBarScollPositionChanged(barPanel, barPanelPosition);
		}
		
		// Forwarding does not depend on the panel logic above, so the caller's listener gets every
		// scroll event.
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	/**
	 * 绑定布局文件
	 * @param barPanelResId
	 */
	public void setBarPanel(int barPanelResId) {
		// Inflates with this list as parent for layout params but without attaching, so the panel
		// never becomes a real child and is drawn only through dispatchDraw.
		setBarPanel(LayoutInflater.from(getContext()).inflate(barPanelResId, this, false));
	}
	
	/**
	 * Replaces the panel and requests layout so the next measure and layout pass sizes and places
	 * it.
	 */
	public void setBarPanel(View barPanel) {
		this.barPanel = barPanel;
		this.barPanel.setVisibility(View.GONE);
		requestLayout();
	}
	/**
	 * 设置barPanel显示状态
	 * @param barVirstate changed barVirstate
	 */
	public void setBarPanelVisibility(int barVirstate) {
		// Only stores the flag; the change shows on the next measure or draw pass.
		this.barPanelVisibility = barVirstate;
	}
	//时间滚动变化监听
	private OnBarPositionChangedListener onBarPositionChangedListener;
	
	/**
	 * Callbacks from onScroll: one when the row under the thumb changes, with the panel to update,
	 * and one with the panel's new top edge on each handled scroll.
	 */
	public interface OnBarPositionChangedListener
	{
		/**
		 * 抬头所在的条目变化时回调
		 * @param view
		 * @param position
		 * @param barPanel
		 */
		public void onBarPositionChanged(TimeBarListView view, int position, View barPanel);
		
		public void onBarScollPositionChanged(View barPanel, int positon);
	}
	
	/**
	 * 绑定滚动变化监听器
	 * @param onBarPositionChangedListener
	 */
	public void setOnBarPositionChangedListener(OnBarPositionChangedListener onBarPositionChangedListener)
	{
		this.onBarPositionChangedListener = onBarPositionChangedListener;
	}	

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Stores the listener for forwarding instead of replacing this view's own registration
		// with the superclass.
		this.onScrollListener = onScrollListener;
	}

}
