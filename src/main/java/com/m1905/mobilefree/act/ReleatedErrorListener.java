/*
 * Handles a failed related films request: the adapter's related section is hidden, and the adapter
 * gets a null list in place of data.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.dao.EReleated;

import java.util.List;

class ReleatedErrorListener implements Response.ErrorListener {

        final FilmDetailsAct activity;

    ReleatedErrorListener(FilmDetailsAct filmDetailsAct) {
        super();
        this.activity = filmDetailsAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
            this.activity.commentAdapter.setHideReleated(true);
            this.activity.commentAdapter.setReleated((List<EReleated.Releated>) null);
    }
}
