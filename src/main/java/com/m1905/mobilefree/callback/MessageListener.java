/*
 * Callback interface for receiving one message or several, and for clearing them.
 */
package com.m1905.mobilefree.callback;

public interface MessageListener {
    public void notifyMessage(String message);

    public void notifyMessages(String... messages);

    public void clear();
}
