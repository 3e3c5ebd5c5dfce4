/*
 * Two-button confirmation dialog over the dialog_confirm layout. Each setter fills a text view and
 * hides it when the text is null or empty, so such a text takes its view out of the layout. Both
 * buttons share one click handler, which dismisses the dialog and then runs the listener stored
 * for the tapped button.
 */
package com.m1905.mobilefree.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m1905.mobilefree.R;

/**
 * A question with up to two buttons. A button shows once it is given a text; a tap closes the
 * dialog and then runs the button's listener, if any.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private final TextView titleView;
	private final TextView messageView;
	private final Button positiveButton;
	private final Button negativeButton;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	/**
	 * The layout must hold all four ids, since each view is used without a null check.
	 */
	public ConfirmDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.dialog_confirm);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		positiveButton = (Button) findViewById(R.id.dialog_positive);
		negativeButton = (Button) findViewById(R.id.dialog_negative);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	private static void showText(TextView view, CharSequence text) {
		view.setText(text);
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Overrides Dialog's title to fill the layout's own title view; the window title is not set.
	 */
	@Override
	public void setTitle(CharSequence title) {
		showText(titleView, title);
	}

	public void setMessage(CharSequence message) {
		showText(messageView, message);
	}

	public void setMessage(int resId) {
		setMessage(getContext().getText(resId));
	}

	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		showText(positiveButton, text);
		positiveListener = listener;
	}

	public void setPositiveButton(int resId, View.OnClickListener listener) {
		setPositiveButton(getContext().getText(resId), listener);
	}

	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		showText(negativeButton, text);
		negativeListener = listener;
	}

	public void setNegativeButton(int resId, View.OnClickListener listener) {
		setNegativeButton(getContext().getText(resId), listener);
	}

	/**
	 * Same as setPositiveButton; setCancelButton likewise matches setNegativeButton.
	 */
	public void setConfirmButton(CharSequence text, View.OnClickListener listener) {
		setPositiveButton(text, listener);
	}

	public void setCancelButton(CharSequence text, View.OnClickListener listener) {
		setNegativeButton(text, listener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Any view other than the positive button counts as negative, as only these two are wired
		// to this handler; a null listener just closes the dialog.
		View.OnClickListener listener = v == positiveButton ? positiveListener : negativeListener;
		if (listener != null)
			listener.onClick(v);
	}
}
