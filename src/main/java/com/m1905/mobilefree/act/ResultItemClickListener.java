/*
 * Opens FilmDetailsAct for a tapped search result, passing its id, type, mdbid and title as
 * extras.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.SearchContent;

/** A search result opens its film page. */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchAct activity;

	ResultItemClickListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any other item, null included, is ignored, so the cast below cannot fail.
		if (item instanceof SearchContent) {
			SearchContent content = (SearchContent) item;
			Intent intent = new Intent(activity, FilmDetailsAct.class);
			intent.putExtra("id", content.getId());
			intent.putExtra("type", content.getType());
			intent.putExtra("mdbid", content.getMdbid());
			intent.putExtra("title", content.getTitle());
			activity.startActivity(intent);
		}
	}
}
