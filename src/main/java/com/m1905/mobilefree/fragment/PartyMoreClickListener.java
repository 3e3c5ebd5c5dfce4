/*
 * Click handler for the party title button. It forwards the tap to the host activity's
 * MessageListener.clear().
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class PartyMoreClickListener implements View.OnClickListener {
	final PartyFragment fragment;

	PartyMoreClickListener(PartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.clear();
	}
}
