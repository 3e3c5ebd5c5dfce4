package com.m1905.lib.http.client;

import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpRequestBase;

import java.net.URI;

/** One request that a DownloadTask sends through the client: the method, the URL and its headers. */
public class HttpRequest extends HttpRequestBase {

    private final HttpMethod method;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        setURI(URI.create(url));
    }

    /** Adds the params' headers; the task is the one that will send this request. */
    public void setRequestParams(RequestParams params, DownloadTask<?> task) {
        if (params != null && params.getHeaders() != null) {
            for (Header header : params.getHeaders()) {
                addHeader(header);
            }
        }
    }

    @Override
    public String getMethod() {
        return method.name();
    }
}
