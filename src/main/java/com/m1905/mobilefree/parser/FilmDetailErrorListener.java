/*
 * Handles a failed film detail request by setting the owning loader's state to a timeout when a
 * network is available and to disconnected otherwise, clearing its film detail, flagging the
 * change and notifying observers.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.dao.ObserveData;
import com.m1905.mobilefree.util.NetworkUtil;

class FilmDetailErrorListener implements Response.ErrorListener {

	final FilmDetailLoader owner;

	FilmDetailErrorListener(FilmDetailLoader filmDetailLoader) {
		this.owner = filmDetailLoader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// set state to failure
		if (NetworkUtil.isNetworkAvailable()) {
			owner.setState(ObserveData.STATE_NET_TIMEOUT);
		} else {
			owner.setState(ObserveData.STATE_NET_DISCONN);
		}
		owner.setFilmDetail(null);
		owner.setChanged();
		owner.notifyObservers();
	}
}
