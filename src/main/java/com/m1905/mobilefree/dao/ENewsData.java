/*
 * Has the same fields and accessors as EHotNews: a top News list, its title, and a list of ENews
 * groups.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class ENewsData extends Entity {

    private List<News> topList;
    /**
     * The field name latestEList differs from the accessor name latestList.
     */
    private List<ENews> latestEList;
    private String topListTitle;

    /**
     * When the field is null, each call returns a new empty list, so two calls give two different
     * objects.
     */
    public List<ENews> getLatestList() {
        return latestEList == null ? new ArrayList<ENews>() : latestEList;
    }

    public List<News> getTopList() {
        return topList==null?new ArrayList<News>():topList;
    }

    public String getTopListTitle() {
        return topListTitle;
    }

    public void setLatestList(List<ENews> latestEList) {
        this.latestEList = latestEList;
    }

    public void setTopList(List<News> topList) {
        this.topList = topList;
    }

    public void setTopListTitle(String topListTitle) {
        this.topListTitle = topListTitle;
    }
}
