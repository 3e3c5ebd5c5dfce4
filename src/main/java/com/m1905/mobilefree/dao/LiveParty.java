/*
 * Serializable entry for one live gala broadcast: a title, an image and a url, each with a getter
 * and a setter.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 晚会直播 */
public class LiveParty implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
