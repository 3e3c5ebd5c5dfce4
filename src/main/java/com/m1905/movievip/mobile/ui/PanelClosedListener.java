package com.m1905.movievip.mobile.ui;

import android.view.View;

/** Told when a Mypanel has slid closed. */
public interface PanelClosedListener {

	void onPanelClosed(View panel);
}
