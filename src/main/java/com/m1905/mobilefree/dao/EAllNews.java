/*
 * Wraps a list of News items with three int counters, each stored exactly as a caller sets it with
 * no checks between them.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EAllNews extends Entity {
    private static final long serialVersionUID = 1L;
    private List<News> newsList;
    private int ps;
    private int pi;
    private int count;

    public int getCount() {
        return count;
    }

    /**
     * Returns a new empty list when none was set; that list is not stored, so items added to it
     * are lost, while a set list comes back as the same instance.
     */
    public List<News> getNewsList() {
        return newsList==null?new ArrayList<News>():newsList;
    }

    public int getPi() {
        return pi;
    }

    public int getPs() {
        return ps;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }
}
