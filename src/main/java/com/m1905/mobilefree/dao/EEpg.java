/*
 * Holds a list of Epg entries with a date string and two int markers, current and currentIndex,
 * all stored as given.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

// {"status":1,"message":{"date":"06/16","current":0,"currentIndex":0,"pgs":[{"start":"06:00","end":"06:26","title":"序言:美人之死"},{"start":"06:26","end":"06:50","title":"第04集"},{"start":"06:50","end":"07:02","title":"电影:落叶接花球 "}]}
public class EEpg extends Entity {
    private static final long serialVersionUID = 1L;
    private List<Epg> epgList;
    /**
     * Both markers default to 0; if they are read as list positions, an unset marker and the first
     * entry look the same.
     */
    private int current;
    private int currentIndex;
    private String date;

    public int getCurrent() {
        return current;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns a new empty list when none is set; that list is not kept.
     */
    public List<Epg> getEpgList() {
        return epgList==null?new ArrayList<Epg>():epgList;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEpgList(List<Epg> epgList) {
        this.epgList = epgList;
    }
}
