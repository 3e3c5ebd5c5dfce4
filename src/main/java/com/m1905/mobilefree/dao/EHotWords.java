/*
 * Wraps a list of HotWords entries with three int counters, stored as given; no check ties count
 * to the list size.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

// {"status":1,"message":{"pi":"1","ps":"5","count":"5","key":["蜗居","回家的诱惑","皇帝的新装 ","嫁人就嫁经济适用男 ","后会无期 "]}}
public class EHotWords extends Entity {
    private static final long serialVersionUID = 1L;

    private List<HotWords> lstHotWords;
    private int pi;
    private int ps;
    private int count;
    public int getCount() {
        return count;
    }

    /**
     * Falls back to a new empty list that is not stored, so a caller that adds to it loses the
     * additions; setLstHotWords keeps a list.
     */
    public List<HotWords> getLstHotWords() {
        return lstHotWords==null?new ArrayList<HotWords>():lstHotWords;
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

    public void setLstHotWords(List<HotWords> lstHotWords) {
        this.lstHotWords = lstHotWords;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }
}
