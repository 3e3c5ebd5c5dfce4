package com.m1905.lib.http.client;

import com.m1905.lib.http.RequestParams;

import org.apache.http.Header;

import java.util.Collections;
import java.util.List;

/** Method, URL and headers of one request. */
public class HttpRequest {

    private final HttpMethod method;
    private final String url;
    private List<Header> headers = Collections.emptyList();

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setRequestParams(RequestParams params) {
        if (params != null && params.getHeaders() != null) {
            headers = params.getHeaders();
        }
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }
}
