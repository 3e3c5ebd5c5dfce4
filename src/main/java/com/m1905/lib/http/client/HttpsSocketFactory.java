package com.m1905.lib.http.client;

import org.apache.http.conn.ssl.SSLSocketFactory;

/** Sockets of the https scheme: TLS over the JVM's trusted certificates, with the host name checked. */
public final class HttpsSocketFactory {

    private HttpsSocketFactory() {
    }

    public static SSLSocketFactory getSocketFactory() {
        return SSLSocketFactory.getSocketFactory();
    }
}
