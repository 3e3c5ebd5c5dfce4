package com.m1905.mobilefree.ad.download;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/** Asks the server of each request of an AdHttpClient for a gzip body. */
class RequestInterceptor implements HttpRequestInterceptor
{
    RequestInterceptor(AdHttpClient client)
    {
    }

    @Override
    public void process(HttpRequest request, HttpContext context)
    {
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
