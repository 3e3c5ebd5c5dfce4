/*
 * On any Volley error, ends the related-videos load with the failure message that depends on the
 * network.
 */
package com.m1905.mobilefree.media;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RelateErrorListener implements Response.ErrorListener {
    final RelateVideoPopup owner;

    RelateErrorListener(RelateVideoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passing showToast true makes the popup pick its message by network availability.
        owner.onLoadFinished(true, null);
    }
}
