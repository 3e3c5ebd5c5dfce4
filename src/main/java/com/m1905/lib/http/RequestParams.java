package com.m1905.lib.http;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/** What a request sends besides its method and URL. */
public class RequestParams {

    private List<Header> headers = new ArrayList<Header>();

    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    public List<Header> getHeaders() {
        return headers;
    }
}
