package com.m1905.mobilefree.ui;

import android.content.Context;
import android.view.View;

import com.m1905.mobilefree.R;

/** A message with a positive and a negative button; the positive one can be taken away. */
public class MessageDialog extends ConfirmDialog {

	public MessageDialog(Context context) {
		super(context);
	}

	public void hidePositiveButton() {
		findViewById(R.id.dialog_positive).setVisibility(View.GONE);
	}
}
