package com.m1905.stubserver;

/** Answers one route of the stand-in server. */
public interface Handler {
    Response handle(Request request) throws Exception;
}
