/*
 * Volley error callback for the party list request. It ends the loading state and asks the
 * fragment to show its failure state.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PartyErrorListener implements Response.ErrorListener {
	final PartyFragment fragment;

	PartyErrorListener(PartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideLoading();
		// Passing false with no message makes showResult show the failure tip when the list is
		// empty. If earlier pages are already loaded, only the refresh spinner stops.
		fragment.showResult(false, null);
	}
}
