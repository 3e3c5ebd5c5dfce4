/*
 * Holds a title, an int posid and a list of BaseMovie items, and serves as one element of the list
 * in ERecommend.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One titled block of recommended BaseMovie items; posid stays 0 until set.
 */
public class ERecommendData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private int posid;
    private List<BaseMovie> recommendData;

    public int getPosid() {
        return posid;
    }

    /**
     * Returns a new, unstored empty list when the field is null, so items must be passed in
     * through setRecommendData to persist.
     */
    public List<BaseMovie> getRecommendData() {
        return recommendData==null?new ArrayList<BaseMovie>():recommendData;
    }

    public String getTitle() {
        return title;
    }

    public void setPosid(int posid) {
        this.posid = posid;
    }

    public void setRecommendData(List<BaseMovie> recommendData) {
        this.recommendData = recommendData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
