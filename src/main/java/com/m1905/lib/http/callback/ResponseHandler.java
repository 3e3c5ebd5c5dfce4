package com.m1905.lib.http.callback;

/** The client-wide handler that a client hands each of its tasks (DownloadTask.setCallback). */
public interface ResponseHandler {
}
