/*
 * Opens the clicked recommended app's url with an ACTION_VIEW intent, looking the app up in the
 * screen's recomApps list by the clicked position.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.RecomApp;
import com.m1905.mobilefree.util.StringUtils;

/**
 * 点击推荐应用列表条目，打开推荐应用的URL。
 */
class RecomAppItemClickListener implements AdapterView.OnItemClickListener {

	private final RecomAppAct activity;

	RecomAppItemClickListener(RecomAppAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RecomApp app = activity.recomApps.get(position);
		// Items with an empty url do nothing on click; the position indexes recomApps directly, so
		// that list and the adapter must stay in step.
		if (!StringUtils.isEmpty(app.getUrl())) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(app.getUrl()));
			activity.startActivity(intent);
		}
	}
}
