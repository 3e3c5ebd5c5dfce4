// Stands in for SlidingMenu's SlidingMenu view: a menu behind the content; opening moves the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind, above;
    private final int touchSlop, margin;
    private int behindOffset, touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing;
    private float downX = -1;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind);
        addView(above);
        behind.setVisibility(INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu);
    }

    public void setContent(View content) {
        above.removeAllViews();
        above.addView(content);
    }

    /** The width of the content that stays visible while the menu is open, in pixels. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    /** How dark the menu is drawn while it slides in; the menu here doesn't slide, so it is never darkened. */
    public void setFadeDegree(float degree) {
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setOnOpenListener(OnOpenListener l) {
        openListener = l;
    }

    public void setOnOpenedListener(OnOpenedListener l) {
        openedListener = l;
    }

    public void setOnCloseListener(OnCloseListener l) {
        closeListener = l;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        if (menuShowing) {
            return;
        }
        if (openListener != null) {
            openListener.onOpen();
        }
        // Opening is instant here, so onOpened fires right after onOpen; the library fires
        // onOpened only when its slide animation ends.
        setMenuShowing(true);
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        setMenuShowing(false);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void setMenuShowing(boolean showing) {
        menuShowing = showing;
        behind.setVisibility(showing ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
        setMeasuredDimension(w, h);
        int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        above.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hs);
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - behindOffset), MeasureSpec.EXACTLY), hs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shift = menuShowing ? behind.getMeasuredWidth() : 0;
        behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
        above.layout(shift, 0, shift + r - l, b - t);
    }

    /**
     * A tap on the content beside the open menu closes it; a swipe to the right opens the menu if it starts where the
     * touch mode allows (the left margin or anywhere), and a swipe to the left closes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = -1;
                if (menuShowing ? ev.getX() >= above.getLeft()
                        : touchModeAbove == TOUCHMODE_FULLSCREEN || touchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= margin) {
                    downX = ev.getX();
                }
                return menuShowing && downX >= 0;
            case MotionEvent.ACTION_MOVE:
                return downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return false;
        }
        int action = ev.getActionMasked();
        // The content does not follow the finger: the menu opens or closes only on release,
        // whereas the library drags the content with the swipe and settles it with an animation.
        if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            downX = -1;
            if (menuShowing && dx < touchSlop) {
                showContent();
            } else if (!menuShowing && dx > touchSlop) {
                showMenu();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            downX = -1;
        }
        return true;
    }
}
