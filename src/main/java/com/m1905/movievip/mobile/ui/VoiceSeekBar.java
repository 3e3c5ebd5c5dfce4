/*
 * Vertical volume seek bar built on AbsSeekBar by drawing the horizontal bar rotated a quarter
 * turn, so progress grows from the bottom of the view to the top. onSizeChanged gives the
 * superclass swapped width and height, and onDraw rotates the canvas to match. trackTouchEvent
 * turns the touch's y coordinate into progress, then onProgressRefresh repositions the thumb and
 * notifies the SeekBarChangeListener. D-pad keys are remapped so that up and down act as the
 * superclass's right and left.
 */
package com.m1905.movievip.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * volumn bar
 */
public class VoiceSeekBar extends AbsSeekBar {
	/**
	 * Own reference to the thumb, kept by setThumb. While it is null, onProgressRefresh skips
	 * repositioning but still notifies the listener.
	 */
	private Drawable mThumb;//拖动滚动条
	private SeekBarChangeListener mOnSeekBarChangeListener;
	/**
	 * Last measured height and width, written by onMeasure.
	 */
	private int height;
	private int width;

	public VoiceSeekBar(Context context) {
		this(context, null);
	}

	public VoiceSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VoiceSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Asks ancestors not to intercept later touch events, so a scrolling parent stays out of the
	 * drag.
	 */
	private void attemptClaimDrag() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
	
	private void setThumbPos(int w, Drawable thumb, float scale, int gap) {
		// w is the view's height, because the bar is drawn rotated. For example, w=200, paddings
		// 10, thumb 20 and offset 0 give 160 available; scale 0.5 then gives thumbPos 80.
		int available = w - getPaddingLeft() - getPaddingRight();
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		available -= thumbWidth;

		// The extra space for the thumb to move on the track
		available += getThumbOffset() * 2;

		int thumbPos = (int) (scale * available);

		int topBound, bottomBound;
		// Integer.MIN_VALUE means keep the thumb's current top and bottom. onProgressRefresh
		// always passes it, so only the position along the rotated track changes.
		if (gap == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			topBound = oldBounds.top;
			bottomBound = oldBounds.bottom;
		} else {
			topBound = gap;
			bottomBound = gap + thumbHeight;
		}

		// Canvas will draw the thumb on the track within the padding of the
		// seek bar
		thumb.setBounds(thumbPos, topBound, thumbPos + thumbWidth,
				bottomBound);
	}
		
	private void trackTouchEvent(MotionEvent event) {
		// The view's height is the track length, because the bar is drawn rotated.
		final int width = getHeight();
		final int available = width - getPaddingBottom() - getPaddingTop();
		int y = (int) event.getY();
		float scale;
		float progress = 0;
		// y grows downward while progress grows upward. Touches below the bottom padding clamp to
		// 0, touches above the top padding clamp to 1, and anything between scales from the
		// bottom. Example: height 200 with top and bottom padding 10 and y 100 gives
		// (200-10-100)/180 = 0.5, so with max 100 the progress is 50.
		if (y > width - getPaddingBottom()) {
			scale = 0.0f;
		} else if (y < getPaddingTop()) {
			scale = 1.0f;
		} else {
			scale = (float)(width - getPaddingBottom() - y) / (float)available;
		}

		progress = scale * getMax() ;
		setProgress((int) progress);
		// The scale is recomputed from the stored integer progress, so the thumb lines up with the
		// truncated value; a max of 0 gives 0.
		onProgressRefresh(getMax() > 0 ? (float) getProgress() / getMax() : 0f, true);
	}
	
	@Override
	//控件竖直放置，将方向键旋转映射后再分发
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are remapped and dispatched; other actions return false unhandled.
		boolean ret = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	KeyEvent newEvent = null;
            // The arrows are rotated along with the drawing: down maps to left, up to right, right
            // to up and left to down. Other keys are copied as plain key-downs with the same code.
            switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	            newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
	            break;
	        case KeyEvent.KEYCODE_DPAD_UP:
	        	newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
	            break;
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        	newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
	            break;
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	            newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
	            break;
	        default:
	        	newEvent = new KeyEvent(KeyEvent.ACTION_DOWN,event.getKeyCode());
	                break;
	        }
        	// KeyEvent.dispatch calls this view's onKeyDown for the new event, and its result is
        	// returned.
        	ret = newEvent.dispatch(this);
        }
		return ret;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating by -90 and then shifting by the height puts the bar's start at the bottom edge
		// and its end at the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0.0f);
		super.onDraw(canvas);
	}
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Takes both spec sizes as they are, whatever the mode, without consulting the drawables.
	    height= MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width,height);
	}
	
	void onProgressRefresh(float scale, boolean fromUser) {
		Drawable thumb = mThumb;
		if (thumb != null) {
			// The view's height is passed as the track length.
			setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
			/*
			 * Since we draw translated, the drawable's bounds that it signals
			 * for invalidation won't be the actual bounds we want invalidated.
			 * Just invalidate the whole view.
			 */
			invalidate();
		}
		
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), fromUser);
		}
	}
		
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapping w and h makes the superclass lay out the track along the view's height.
		super.onSizeChanged(h, w, oldw, oldh);
	}
	
	void onStartTrackingTouch() {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStartTrackingTouch(this);
		}
	}
	
	void onStopTrackingTouch() {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStopTrackingTouch(this);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartTrackingTouch();
			trackTouchEvent(event);
			break;

		case MotionEvent.ACTION_MOVE:
			trackTouchEvent(event);
			// The drag is claimed on each move, after the progress update.
			attemptClaimDrag();
			break;

		case MotionEvent.ACTION_UP:
			trackTouchEvent(event);
			onStopTrackingTouch();
			setPressed(false);
			break;

		// A cancel ends tracking without moving the progress.
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch();
			setPressed(false);
			break;
		}
		// While enabled, every event is consumed, including actions not handled above.
		return true;
	}
	
	public void setOnSeekBarChangeListener(SeekBarChangeListener l) {
		mOnSeekBarChangeListener = l;
	}

	@Override
	public void setThumb(Drawable thumb) {
		// The thumb is kept before it is passed to the superclass, so onProgressRefresh can
		// reposition it.
		mThumb = thumb;
		super.setThumb(thumb);
	}
}
