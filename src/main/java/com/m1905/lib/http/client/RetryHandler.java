package com.m1905.lib.http.client;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * Sends a request again, up to retryCount times, when it failed on an I/O error before it was
 * sent whole; a request that was sent is not repeated.
 */
public class RetryHandler extends DefaultHttpRequestRetryHandler {

    public RetryHandler(int retryCount) {
        super(retryCount, false);
    }
}
