package com.m1905.movievip.mobile.ui;

import android.view.View;

/** Told when a Mypanel has slid open. */
public interface PanelOpenedListener {

	void onPanelOpened(View panel);
}
