/*
 * Bottom-anchored input dialog. onCreate inflates the layout, wires the submit button and then
 * calls setupWindow, which needs inputView already found. Submit passes the typed text to the
 * StringCallback given at construction and leaves the dialog open. show() focuses the input and,
 * after 200 ms, a ShowKeyboardRunnable opens the soft keyboard using the InputMethodManager that
 * setupWindow stored.
 */
package com.m1905.mobilefree.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;

public class OptionsPopup extends Dialog implements View.OnClickListener {

	EditText inputView;
	private Button submitButton;
	private StringCallback callback;

	/**
	 * Set in setupWindow and read by ShowKeyboardRunnable; it stays null until onCreate has run.
	 */
	InputMethodManager inputMethodManager;

	public OptionsPopup(Context context, StringCallback callback) {
		super(context, R.style.Theme_dialog);
		this.callback = callback;
	}

	public void clearInput() {
		if (inputView != null) {
			inputView.setText(null);
		}
	}

	/**
	 * Must run after inputView is bound, because it takes the input service from that view's
	 * context. It then stretches the window to the full screen width along the bottom.
	 */
	public void setupWindow() {
		inputMethodManager = (InputMethodManager) inputView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		Window win = this.getWindow();

		WindowManager.LayoutParams params = win.getAttributes();

		// 屏幕位置
		params.gravity = Gravity.BOTTOM;
		params.width = AppUtils.getScreenWidth(getContext());

		win.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Submit does not dismiss the dialog, while any other view using this listener dismisses
		// it.
		switch (v.getId()) {
		case R.id.btnSubmit:
			callback.onInputSubmitted(inputView.getEditableText().toString());

			break;
		default:
			dismiss();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_options);

		inputView = (EditText) findViewById(R.id.etMessage);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);

		setupWindow();

	}

	@Override
	public void show() {
		super.show();
		// super.show() runs onCreate on the first display, so inputView is normally set here; the
		// check only guards against null.
		if (inputView != null) {

			// 等待此窗口创建
			inputView.requestFocus();

			inputView.setFocusable(true);
			inputView.setFocusableInTouchMode(true);

			inputView.requestFocus();

			// 延迟弹出软键盘，等待视图创建完成
			inputView.postDelayed(new ShowKeyboardRunnable(this), 200);

		}
	}

}
