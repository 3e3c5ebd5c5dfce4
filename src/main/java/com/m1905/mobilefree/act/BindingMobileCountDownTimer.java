/*
 * Countdown for the get-code button: each tick labels the button with the whole seconds left, and
 * finishing calls resetGetCodeButton.
 */
package com.m1905.mobilefree.act;

import android.os.CountDownTimer;

class BindingMobileCountDownTimer extends CountDownTimer {
	final BindingMobileAct activity;

	public BindingMobileCountDownTimer(BindingMobileAct activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resetGetCodeButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For 45,500 ms left, integer division gives 45 and the label reads "45/60"; the "/60"
		// suffix is fixed text, not derived from millisInFuture.
		activity.getCodeButton.setText(new StringBuilder()
				.append(String.valueOf(millisUntilFinished/1000)).append("/60"));
	}

}
