package com.m1905.stubserver;

/**
 * One area of the stand-in server: its routes and its in-memory state. StubServer makes one
 * instance per server (so state lives as long as that server) and calls register once.
 */
public interface Area {
    void register(StubServer server);
}
