/*
 * Builds the player's top bar in code as one horizontal row. The row holds the back button, a
 * title that takes the spare width, a row for added actions, and three fixed image buttons. Every
 * button, fixed or added, uses this view as its click listener, and onClick tells them apart. Back
 * and collect go to the VisibilityListener, and download and share call the hosting VideoActivity.
 * Anything else is an added action, which goes to actionForwarder. Whether the fixed buttons show
 * is set by setVisibilityFlags and setTitleMargins.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.VideoActivity;

/**
 * Top bar of the player: back, title, the actions a screen adds, then collect, download and share.
 * The context must be a VideoActivity.
 */
public class TitleView extends LinearLayout implements View.OnClickListener {
    ViewClickListener titleActionListener;
    private VisibilityListener titleListener;
    private final ImageButton backButton;
    private final TextView titleText;
    private final LinearLayout actions;
    private final ImageButton collectButton;
    private final ImageButton downloadButton;
    private final ImageButton shareButton;
    /**
     * Receives the clicks of every view added through addAction.
     */
    private final ViewClickListener actionForwarder = new TitleViewClickForwarder(this);

    public TitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        // Makes the bar 48dp tall and pins it to the top when its parent is a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48), Gravity.TOP));
        backButton = addButton(R.drawable.ic_control_back);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title all the space the buttons leave. A long title
        // is then cut with an ellipsis instead of pushing the buttons out.
        addView(titleText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        addView(actions);
        collectButton = addButton(R.drawable.ic_control_collect);
        downloadButton = addButton(R.drawable.ic_control_download);
        shareButton = addButton(R.drawable.ic_control_share);
    }

    private int dp(int value) {
        // Example: at density 2.0, dp(48) is 96 pixels; the cast drops any fraction.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private ImageButton addButton(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(dp(48), dp(48)));
        return button;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, not by id, so an added action with any id reaches the
        // last branch.
        if (v == backButton) {
            if (titleListener != null) titleListener.onShow();
        } else if (v == collectButton) {
            if (titleListener != null) titleListener.onHide();
        } else if (v == downloadButton) {
            ((VideoActivity) getContext()).download();
        } else if (v == shareButton) {
            ((VideoActivity) getContext()).share();
        } else {
            // Only views added by addAction get here; the forwarder can tell them apart by the ids
            // they were given.
            actionForwarder.onViewClick(v);
        }
    }

    /** Adds an action with the given view id at position index of the action row. */
    public void addAction(ControlType type, int id, int icon, String text, int index) {
        View view;
        if (type == ControlType.IMGBTN) {
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(icon);
            button.setBackgroundColor(Color.TRANSPARENT);
            view = button;
        } else {
            // BTN gets a Button with the icon on its left. Any type other than IMGBTN or BTN gets
            // a plain TextView without an icon.
            TextView textView = type == ControlType.BTN ? new Button(getContext()) : new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            if (type == ControlType.BTN) {
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
            view = textView;
        }
        view.setId(id);
        view.setOnClickListener(this);
        // The index is capped at the number of current actions, so with two actions an index of 5
        // appends at position 2.
        actions.addView(view, Math.min(index, actions.getChildCount()));
    }

    public void clearActions() {
        actions.removeAllViews();
    }

    /** Marks the collect action as done. */
    public void setCollected(boolean selected) {
        // Only sets the button's selected state; how that looks depends on its drawable.
        collectButton.setSelected(selected);
    }

    /** onShow is the back action, onHide the collect action. */
    public void setOnTitleListener(VisibilityListener listener) {
        titleListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleActionListener(ViewClickListener listener) {
        titleActionListener = listener;
    }

    /** Sets the bar background; a local file (play type 4) has nothing left to download. */
    public void setTitleMargins(int playType, int background) {
        setBackgroundResource(background);
        // Any other play type leaves the download button as setVisibilityFlags left it.
        if (playType == 4) {
            downloadButton.setVisibility(GONE);
        }
    }

    public void setVisibilityFlags(int backIcon, boolean collect, boolean download, boolean share) {
        // GONE takes a hidden button out of the row, so the title widens into its space.
        backButton.setImageResource(backIcon);
        collectButton.setVisibility(collect ? VISIBLE : GONE);
        downloadButton.setVisibility(download ? VISIBLE : GONE);
        shareButton.setVisibility(share ? VISIBLE : GONE);
    }
}
