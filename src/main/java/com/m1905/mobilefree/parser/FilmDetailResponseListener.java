/*
 * Parses a successful response body into the owning loader's film detail, sets state OK only when
 * both the parsed object and its data are non-null and -1 otherwise, then flags the change and
 * notifies observers.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.ObserveData;
import com.m1905.mobilefree.util.Logger;

class FilmDetailResponseListener implements Response.Listener<String> {

	final FilmDetailLoader owner;

	FilmDetailResponseListener(FilmDetailLoader filmDetailLoader) {
		this.owner = filmDetailLoader;
	}

	@Override
	public void onResponse(String response) {
		Logger.logError(response);
		owner.filmDetail = owner.parseFilmDetail(response);

		if (owner.filmDetail != null && owner.filmDetail.getData() != null) {
			owner.setState(ObserveData.STATE_OK);
		} else {
			owner.setState(-1);
		}
		owner.setChanged();
		owner.notifyObservers();
	}
}
