/*
 * Keeps a ViewPager as tall as the page it is showing. On each global layout it finds the page
 * child whose left edge is closest to the current scroll offset and measures it with the specs
 * given by showDetail. It then sets the pager's height to that measured height.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicDetailFragment fragment;
    private final ViewPager pager;
    /**
     * As built by showDetail, both specs are UNSPECIFIED, so the measured height is the child's
     * full content height.
     */
    private final int widthSpec;
    private final int heightSpec;

    PagerLayoutListener(TopicDetailFragment fragment, ViewPager pager, int widthSpec, int heightSpec) {
        this.fragment = fragment;
        this.pager = pager;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
    }

    @Override
    public void onGlobalLayout() {
        // Takes the page child laid out nearest the current scroll position.
        View view = currentPage();
        if (view == null) {
            return;
        }
        view.measure(widthSpec, heightSpec);
        // The new params replace the pager's own: full width, with the measured height set next.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.height = view.getMeasuredHeight();
        // Set only on a change: setting it asks for another layout, which calls this again.
        if (pager.getLayoutParams().height != params1.height) {
            pager.setLayoutParams(params1);
        }
    }

    private View currentPage() {
        View best = null;
        // Pages sit side by side, so the shown page's left edge matches scrollX plus left padding.
        // For example, with 1080 px pages and no padding or margin, showing page 1 gives a target
        // of 1080.
        int target = pager.getScrollX() + pager.getPaddingLeft();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Decor children stay fixed rather than scrolling with the pages, so they are skipped.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            if (best == null || Math.abs(child.getLeft() - target) < Math.abs(best.getLeft() - target)) {
                best = child;
            }
        }
        return best;
    }
}
