/*
 * Wraps a list of Search entries; when none is set, the getter gives a new empty list that is not
 * stored.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class ESearch extends Entity {
    private static final long serialVersionUID = 1L;

    private List<Search> lstSearch;

    public List<Search> getLstSearch() {
        return lstSearch==null?new ArrayList<Search>():lstSearch;
    }

    public void setLstSearch(List<Search> lstSearch) {
        this.lstSearch = lstSearch;
    }
}
