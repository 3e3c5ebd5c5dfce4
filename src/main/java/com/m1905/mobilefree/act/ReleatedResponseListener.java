/*
 * Turns a related films reply into the adapter's related list. Film type 7 uses ReleatedParser,
 * and every other type has Gson read the text after decryptIfNotJson. A parse exception is logged
 * and leaves the result null; like any null result, this gives the adapter a null list.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.EReleated;
import com.m1905.mobilefree.parser2.ReleatedParser;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

import java.util.List;

class ReleatedResponseListener implements Response.Listener<String> {

    final FilmDetailsAct activity;

    ReleatedResponseListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onResponse(String response) {
        // The section is hidden before parsing begins, whatever the outcome.
        this.activity.commentAdapter.setHideReleated(true);
        EReleated releated = null;
        switch(this.activity.filmType) {
            case 7:
                releated = ReleatedParser.parseReleated(response);
                break;
            default:
                try {
                    releated = new Gson().fromJson(JsonUtil.decryptIfNotJson(response), EReleated.class);
                } catch (Exception e) {
                    Logger.logWarning(e.getMessage());
                }
                break;
        }
        if (releated != null)
            this.activity.commentAdapter.setReleated(releated.getData());
        else
            this.activity.commentAdapter.setReleated((List<EReleated.Releated>) null);
    }
}
