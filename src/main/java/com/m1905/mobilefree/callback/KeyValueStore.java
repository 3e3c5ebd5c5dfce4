/*
 * Interface for storing serializable values under string keys and removing them by key.
 */
package com.m1905.mobilefree.callback;

import java.io.Serializable;

public interface KeyValueStore {
    public void store(String key, Serializable value);

    public void remove(String... keys);
}
