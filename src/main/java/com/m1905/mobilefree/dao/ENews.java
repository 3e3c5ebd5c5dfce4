/*
 * Groups News items under a date and a title. It implements Serializable directly instead of
 * extending Entity, and it is the element type of the latest lists in EHotNews and ENewsData.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ENews implements Serializable {

    private String date;
    private List<News> newsList;
    private String title;

    public String getDate() {
        return date;
    }

    /**
     * A null field falls back to an unstored empty list.
     */
    public List<News> getNewsList() {
        return newsList==null?new ArrayList<News>():newsList;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
