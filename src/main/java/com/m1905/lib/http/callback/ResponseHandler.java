package com.m1905.lib.http.callback;

import org.apache.http.HttpResponse;

/** A client-wide handler that sees each response of the client's tasks before its body is read. */
public interface ResponseHandler {

    void onResponse(HttpResponse response);
}
