package com.m1905.movievip.mobile.ui;

/** Told of the changes that the user makes on a VoiceSeekBar. */
public interface SeekBarChangeListener {

	void onProgressChanged(VoiceSeekBar seekBar, int progress, boolean fromUser);

	void onStartTrackingTouch(VoiceSeekBar seekBar);

	void onStopTrackingTouch(VoiceSeekBar seekBar);
}
