/*
 * Count-down shown on the change-mobile get-code button. Each tick shows the remaining whole
 * seconds over 60; for example, 45,300 ms left shows "45/60". At the end the label resets and the
 * button is enabled again.
 */
package com.m1905.mobilefree.act;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
	final ChangeMobileAct activity;
	public SmsCountDownTimer(ChangeMobileAct activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setText(millisUntilFinished / 1000 + "/60");
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("获取验证码");
		activity.getCodeButton.setEnabled(true);
	}
}
