/*
 * Countdown for the resend-code button. Each tick shows the remaining whole seconds over 60, and
 * the finish restores the label and re-enables the button.
 */
package com.m1905.mobilefree.fragment;

import android.os.CountDownTimer;

class VerifyCodeTimer extends CountDownTimer {
  final ForgotPasswordFragment owner;
  
  public VerifyCodeTimer(ForgotPasswordFragment forgotPasswordFragment, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = forgotPasswordFragment;
  }
  
  @Override
  public void onFinish() {
    this.owner.sendCodeButton.setText("获取验证码");
    this.owner.sendCodeButton.setEnabled(true);
  }
  
  @Override
  public void onTick(long millisUntilFinished) {
    // Example: 42500 ms left gives 42 by integer division, shown as 42/60.
    this.owner.sendCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000L)).append("/60").toString());
  }
}
