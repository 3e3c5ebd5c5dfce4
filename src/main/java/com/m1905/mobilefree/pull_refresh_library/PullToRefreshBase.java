package com.m1905.mobilefree.pull_refresh_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;

/**
 * A header, the refreshable view and a footer, scrolled so that only the refreshable view shows.
 * A drag down at the top of the content (or up at its end) pulls the header (or footer) in; a
 * release once it is fully in starts a refresh, which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Told of a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told which end the refresh was pulled from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int loadingHeight;
    private final int touchSlop;
    /** Both ends until setMode: TopicsAct and ShortVideoAct page on a pull from the end and set none. */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean scrollingWhileRefreshing;
    private boolean refreshing;
    private boolean dragging;
    private boolean fromStart;
    private float downY;
    /** Above 0 the header is pulled in by that many pixels, below 0 the footer. */
    private int pull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createLabel(context);
        footer = createLabel(context);
        refreshableView = createRefreshableView(context);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        setPull(0);
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** While refreshing, the content scrolls only if this is enabled (off at first). */
    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        setPull(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The refreshable view gets the whole height; header and footer lie outside it.
        refreshableView.getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(event.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(event.getY())) {
                    // Half the finger's travel, kept to the pulled end and the header height.
                    int distance = (int) (event.getY() - downY) / 2;
                    setPull(fromStart ? Math.min(Math.max(distance, 0), loadingHeight)
                            : Math.max(Math.min(distance, 0), -loadingHeight));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return true;
    }

    private boolean allows(Mode end) {
        return mode == end || mode == Mode.BOTH;
    }

    /** Starts a pull once the finger has moved past the slop from an end the content rests at. */
    private boolean startDrag(float y) {
        if (!dragging) {
            float dy = y - downY;
            if (dy > touchSlop && allows(Mode.PULL_FROM_START) && !refreshableView.canScrollVertically(-1)
                    || dy < -touchSlop && allows(Mode.PULL_FROM_END) && !refreshableView.canScrollVertically(1)) {
                dragging = true;
                fromStart = dy > 0;
                downY = y;
            }
        }
        return dragging;
    }

    private void release() {
        if (Math.abs(pull) < loadingHeight) {
            setPull(0);
            return;
        }
        refreshing = true;
        setPull(pull);
        boolean down = pull > 0;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (down) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setPull(int distance) {
        pull = distance;
        scrollTo(0, loadingHeight - distance);
        TextView label = distance >= 0 ? header : footer;
        if (refreshing) {
            label.setText(R.string.ptr_refreshing);
        } else if (Math.abs(distance) >= loadingHeight) {
            label.setText(R.string.ptr_release);
        } else {
            label.setText(distance >= 0 ? R.string.ptr_pull_start : R.string.ptr_pull_end);
        }
    }
}
