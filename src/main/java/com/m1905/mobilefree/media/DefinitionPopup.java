/*
 * Builds one TextView per entry in NAMES, tagged with its index, inside a vertical list. The popup
 * is shown at full height on the right of the window. The selected index draws its entry in blue
 * and the others in white. A tap always dismisses the popup; only a different index moves the mark
 * and reaches the listener through onProgress.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Definition list beside the player: 0 super, 1 high, 2 smooth. Picking another one tells the
 * select listener its index.
 */
public class DefinitionPopup extends PopupWindow implements View.OnClickListener {
    private static final String[] NAMES = {"超清", "高清", "流畅"};
    private final LinearLayout list;
    private ProgressListener selectListener;
    /**
     * Starts at 1, the high entry, until selectOption is called with another index.
     */
    private int selected = 1;

    public DefinitionPopup(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        list.setBackgroundColor(0xcc000000);
        // 16dp converted to pixels; each option gets twice that as horizontal padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            option.setPadding(pad * 2, pad, pad * 2, pad);
            option.setTag(i);
            option.setOnClickListener(this);
            list.addView(option);
        }
        selectOption(selected);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
    }

    public void selectOption(int index) {
        selected = index;
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(i == index ? 0xff1ba8dd : 0xffffffff);
        }
    }

    public void setSelectListener(ProgressListener listener) {
        selectListener = listener;
    }

    public void show(MediaController anchor) {
        showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        dismiss();
        // Picking the current entry again only closes the popup, so the listener never hears of an
        // unchanged choice.
        if (index != selected) {
            selectOption(index);
            if (selectListener != null) {
                selectListener.onProgress(index);
            }
        }
    }
}
