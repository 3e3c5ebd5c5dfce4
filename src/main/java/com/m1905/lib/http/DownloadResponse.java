package com.m1905.lib.http;

/** The result of a task: the body as a String, or the File it was saved to. */
public class DownloadResponse<T> {

    public final T result;

    public DownloadResponse(T result) {
        this.result = result;
    }
}
