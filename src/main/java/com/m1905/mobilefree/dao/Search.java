/*
 * Serializable search suggestion holding an id and a title. The id can only be set, and only the
 * title can be read back.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 搜索联想词 */
public class Search implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
