/*
 * Serializable picture in a gallery. Its id, title and two urls can all be set, but only the full
 * and thumbnail urls can be read back.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 图集中的一张图片 */
public class Picture implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String picUrl;
    private String thumbUrl;
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
