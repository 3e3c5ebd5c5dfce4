/*
 * Enlarges a view's touch area by installing a TouchDelegate on its parent, with the hit rectangle
 * widened by the given pixel amounts on each side. It is posted to the parent's message queue so
 * that it runs after layout, when getHitRect reports real bounds.
 */
package com.m1905.mobilefree.fragment;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchAreaExpander implements Runnable {
    final VipMovieFragment fragment;
    private final View target;
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    TouchAreaExpander(VipMovieFragment fragment, View target, int top, int bottom, int left, int right) {
        this.fragment = fragment;
        this.target = target;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void run() {
        Rect area = new Rect();
        target.setEnabled(true);
        target.getHitRect(area);
        // Top and left are subtracted and bottom and right are added, so positive values grow the
        // area outward; a bottom of 20 turns a hit rect ending at 50 into one ending at 70.
        area.top -= top;
        area.bottom += bottom;
        area.left -= left;
        area.right += right;
        TouchDelegate delegate = new TouchDelegate(area, target);
        // A parent holds one touch delegate, so a later expander on another child of the same
        // parent replaces this one.
        if (View.class.isInstance(target.getParent())) {
            ((View) target.getParent()).setTouchDelegate(delegate);
        }
    }
}
