/*
 * Serializable recommended-app entry with an id, title, content, thumbnail and url. Every field
 * except the id has a getter.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 推荐应用 */
public class RecomApp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Write-only: no getter returns the id.
     */
    private int id;
    private String title;
    private String content;
    private String thumb;
    private String url;

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
