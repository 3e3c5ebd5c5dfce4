package com.m1905.lib.http;

import org.apache.http.Header;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import java.util.ArrayList;
import java.util.List;

/** What a request sends besides its method and URL. */
public class RequestParams {

    private List<Header> headers = new ArrayList<Header>();
    /** HTTP parameters of this request alone, laid over the client's. */
    private final HttpParams config = new BasicHttpParams();

    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public HttpParams getConfig() {
        return config;
    }
}
