/*
 * Control kinds whose toString gives a tag name, so BTN prints "BUTTON".
 */
package com.m1905.mobilefree.media;

public enum ControlType {
    TEXT("TEXTVIEW"),
    BTN("BUTTON"),
    IMGBTN("IMAGEVIEW");

    private final String tagName;

    ControlType(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
