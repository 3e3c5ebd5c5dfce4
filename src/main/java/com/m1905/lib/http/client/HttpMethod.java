/*
 * Request methods that an HttpRequest can carry; getMethod sends the constant's name as the verb.
 */
package com.m1905.lib.http.client;

public enum HttpMethod {
    GET, POST
}
