/*
 * Serializable news list item with an id, an index, a type, a title, a description, an image and a
 * url. The description and url can only be set; all the other fields have getters.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 资讯条目 */
public class News implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * Kept apart from id, so position and identity can differ.
     */
    private int index;
    private int type;
    private String title;
    private String description;
    private String img;
    /**
     * Write-only, like description: no getter returns it.
     */
    private String url;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
