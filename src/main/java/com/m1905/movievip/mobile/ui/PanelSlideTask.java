package com.m1905.movievip.mobile.ui;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.LinearLayout;

/**
 * Slides a Mypanel by its top margin, a step at a time: a positive step down to 0 (open), a
 * negative one up to minus its height (closed). Then tells the panel's listener.
 */
class PanelSlideTask extends AsyncTask<Integer, Integer, Integer> {

	private final Mypanel panel;
	private int margin;

	PanelSlideTask(Mypanel panel) {
		this.panel = panel;
	}

	@Override
	protected void onPreExecute() {
		margin = ((LinearLayout.LayoutParams) panel.getLayoutParams()).topMargin;
	}

	@Override
	protected Integer doInBackground(Integer... step) {
		do {
			margin = Math.max(-panel.mTopMargin, Math.min(0, margin + step[0]));
			publishProgress(margin);
			SystemClock.sleep(10);
		} while (margin != 0 && margin != -panel.mTopMargin);
		return margin;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		setMargin(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		setMargin(result);
		if (result == 0 && panel.panelOpenedEvent != null) {
			panel.panelOpenedEvent.onPanelOpened(panel);
		} else if (result != 0 && panel.panelClosedEvent != null) {
			panel.panelClosedEvent.onPanelClosed(panel);
		}
	}

	private void setMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.getLayoutParams();
		params.topMargin = topMargin;
		panel.setLayoutParams(params);
	}
}
