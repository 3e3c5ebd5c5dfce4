/*
 * Groups a top list of News with its title and a list of ENews groups; ENewsData has the same
 * shape.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EHotNews extends Entity {

    private static final long serialVersionUID = 1L;
    private List<News> topList;
    /**
     * The field is latestEList, but its accessors are getLatestList and setLatestList, so code
     * that maps by accessor name sees latestList.
     */
    private List<ENews> latestEList;
    private String topListTitle;

    public List<ENews> getLatestList() {
        return latestEList == null ? new ArrayList<ENews>() : latestEList;
    }

    /**
     * Both list getters fall back to a fresh empty list that is not stored.
     */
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
