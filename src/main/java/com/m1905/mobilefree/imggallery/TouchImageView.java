/*
 * Keeps the image's whole transform in one Matrix, applied through ScaleType.MATRIX. fitImage
 * resets the matrix whenever the drawable or the view size changes. The scale detector multiplies
 * it about the pinch focus, and drags translate it; after each change keepInView pulls the image
 * back so no gap opens. The scale field tracks the current factor, so each pinch step is applied
 * as a ratio. Touches also post a delayed message 1 to TouchClickHandler for a long press, and
 * send message 0 when a finger lifts without having moved.
 */
package com.m1905.mobilefree.imggallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image fitted into the view that pinches to zoom (up to three times the fitted size) and drags
 * while zoomed. Taps and long presses go through TouchClickHandler to the listeners set here.
 */
public class TouchImageView extends ImageView {

    /**
     * MAX_ZOOM is a multiple of fitScale, not an absolute scale: an image fitted at 0.5 can reach
     * 1.5.
     */
    private static final float MAX_ZOOM = 3f;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final TouchClickHandler clickHandler;
    /**
     * Distance in pixels that a finger may travel before the touch counts as a drag instead of a
     * tap or long press.
     */
    private final int touchSlop;
    /**
     * The scale at which the whole image fits the view; it is also the lower zoom limit in
     * onScale.
     */
    private float fitScale = 1f;
    private float scale = 1f;
    private float downX, downY, lastX, lastY;
    /**
     * Set once a touch passes the slop or a second finger lands. It blocks the tap message on lift
     * and cancels the pending long press.
     */
    private boolean moved;
    /**
     * Kept here instead of in ImageView, because onTouchEvent consumes every event and never runs
     * the view's own click handling.
     */
    OnClickListener onClickListener;
    OnLongClickListener onLongClickListener;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        clickHandler = new TouchClickHandler(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new scale between fitScale and fitScale*MAX_ZOOM. Example: fitScale
                // 0.5, scale 1.4 and factor 1.2 give 1.68, which is clamped to 1.5, so the matrix
                // is scaled by 1.5/1.4 about the focus.
                float target = Math.max(fitScale, Math.min(scale * detector.getScaleFactor(), fitScale * MAX_ZOOM));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                scale = target;
                // Zooming out about a focus that is off centre can open a gap at an edge, which
                // keepInView closes.
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        onLongClickListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable resets the zoom and the position to the fitted view.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the whole image into the view and centres it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and a drawable without an intrinsic size reports -1.
        // Fitting then waits for onSizeChanged or for the next drawable.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Example: a 1000x500 image in a 500x800 view gives min(0.5, 1.6) = 0.5, so the image is
        // drawn 500x250 and moved down by (800-250)/2 = 275.
        fitScale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        scale = fitScale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Maps the drawable's rectangle through the matrix into view coordinates. It reuses one RectF,
     * so each call overwrites the previous result.
     */
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        bounds.set(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Centres the image on an axis where it is smaller than the view, else leaves no gap at its edges. */
    private void keepInView() {
        RectF rect = imageBounds();
        float dx, dy;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else {
            // For an image wider than the view: a gap on the left moves it left by rect.left, and
            // a gap on the right moves it right to close that gap. With both edges outside the
            // view, nothing moves. Example: in a 500-wide view, left 20 and right 1020 give dx =
            // -20.
            dx = rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else {
            dy = rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** True while the zoomed image reaches past the view's edge on the side direction points to. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = imageBounds();
        // One pixel of slack stops float rounding in the matrix from reporting an edge that is not
        // really there.
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is up to date when ACTION_MOVE
        // checks it.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clickHandler.longPressed = false;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                // Message 1 is posted after the system long-press timeout. Movement past the slop,
                // a second finger, a lift or a cancel removes it.
                clickHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                clickHandler.removeMessages(1);
                // A second finger starts a pinch, so the parents are asked not to take the gesture
                // over.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next move would be measured from the lifted finger and the
                // image would jump.
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // hypot gives the straight-line distance from the down point.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    clickHandler.removeMessages(1);
                }
                if (moved && !scaleDetector.isInProgress()) {
                    // The image moves by the step since the last event, not since the down point;
                    // during a pinch only the detector moves it.
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepInView();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                clickHandler.removeMessages(1);
                if (!moved) {
                    // The tap message is sent only if the touch never passed the slop and no
                    // second finger came down.
                    clickHandler.sendEmptyMessage(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clickHandler.removeMessages(1);
                break;
        }
        // Consuming every event, the DOWN included, makes sure the rest of the gesture is
        // delivered here.
        return true;
    }
}
