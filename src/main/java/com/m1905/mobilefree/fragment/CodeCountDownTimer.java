/*
 * Drives RegisterFragment's send-code button through CountDownTimer callbacks: each tick writes
 * the remaining seconds on the button, and the finish hands the button back to the fragment to
 * reset.
 */
package com.m1905.mobilefree.fragment;

import android.os.CountDownTimer;

/** Countdown on the send-code button of RegisterFragment while it is disabled. */
class CodeCountDownTimer extends CountDownTimer {
    final RegisterFragment owner;

    CodeCountDownTimer(RegisterFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 45300 ms left shows "45/60"; the "/60" text stays fixed
        // whatever length the timer was built with.
        owner.sendCodeButton.setText(millisUntilFinished / 1000 + "/60");
    }

    @Override
    public void onFinish() {
        owner.resetSendCodeButton();
    }
}
