/*
 * Opens the soft keyboard on the dialog's input view; OptionsPopup.show() posts it with a 200 ms
 * delay.
 */
package com.m1905.mobilefree.act;

/**
 * 弹出软键盘
 */
class ShowKeyboardRunnable implements Runnable {
	final OptionsPopup dialog;

	ShowKeyboardRunnable(OptionsPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.inputMethodManager.showSoftInput(dialog.inputView, 0);
	}
}
