package com.m1905.lib.exception;

/** Thrown by the database when a statement or a mapping of an entity fails. */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
