package com.m1905.lib.exception;

/** Why a request failed: an HTTP status of 300 or more, or an I/O error. */
public class ErrorInfo extends Exception {

    private static final long serialVersionUID = 1L;

    public ErrorInfo(int code, String message) {
        super(code + " " + message);
    }

    public ErrorInfo(Throwable cause) {
        super(cause);
    }
}
