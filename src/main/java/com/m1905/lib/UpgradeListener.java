package com.m1905.lib;

/** Called when a database file was made with another version than the one asked for. */
public interface UpgradeListener {

    void onUpgrade(Database database, int oldVersion, int newVersion);
}
