/*
 * Holds an ArrayList of Picture items with three int counters, all set and read as plain values.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;

public class EPicList extends Entity {
    private int pi;
    private int ps;
    private int count;
    /**
     * Typed as ArrayList rather than List, so setPictureList accepts only ArrayList instances.
     */
    private ArrayList<Picture> pictureList;

    public int getCount() {
        return count;
    }

    public int getPi() {
        return pi;
    }

    /**
     * Falls back to an unstored empty ArrayList when the field is null.
     */
    public ArrayList<Picture> getPictureList() {
        return pictureList==null?new ArrayList<Picture>():pictureList;
    }

    public int getPs() {
        return ps;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPictureList(ArrayList<Picture> pictureList) {
        this.pictureList = pictureList;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }
}
