/*
 * Reports a failed update-check request to the caller's Handler as a message with what -1, the
 * same code the response listener sends when parsing fails.
 */
package com.m1905.mobilefree.parser;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {

    private final Handler handler;

    UpdateErrorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message msg = new Message();
        msg.what = -1;
        handler.sendMessage(msg);
    }
}
