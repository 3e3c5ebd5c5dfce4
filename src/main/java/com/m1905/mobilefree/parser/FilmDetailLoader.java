package com.m1905.mobilefree.parser;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.ObserveData;
import com.m1905.mobilefree.dao.OtherFilmDetail;
import com.m1905.mobilefree.util.Logger;

/**
 * Loads film detail data from the server and notifies observers of the result.
 */
public class FilmDetailLoader extends ObserveData {

	/**
	 * Holds the last parsed detail. The error listener resets it to null.
	 */
	OtherFilmDetail filmDetail;
	private StringRequest request;

	/**
	 * Gson returns null for null or empty data. Malformed JSON also yields null.
	 */
	OtherFilmDetail parseFilmDetail(String data) {
		Gson gson = new Gson();
		try {
			return gson.fromJson(data, OtherFilmDetail.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	// Re-declared here so the listeners of this package may flag changes
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	public OtherFilmDetail getFilmDetail() {
		return filmDetail;
	}

	public void requestFilmDetail(Context context, int id) {
		Logger.logError("requestFilmDetail");

		// Runs before the request field is replaced below, because cancelRequest only acts on the
		// field's current value.
		cancelRequest();
		String url = "http://api.example/Film/Detail" + "?id=" + id;

		request = new FilmDetailRequest(this, Request.Method.GET, url,
				new FilmDetailResponseListener(this),
				new FilmDetailErrorListener(this));

		AppContext.requestQueue.add(request);
	}

	public void setFilmDetail(OtherFilmDetail filmDetail) {
		this.filmDetail = filmDetail;
	}

	public void cancelRequest() {
		if (request != null) {
			request.cancel();
		}
	}
}
