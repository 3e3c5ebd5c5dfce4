/*
 * Wraps a list of BaseMovie items with a title, an id, a status and int counters including
 * totalPage. Nothing here computes totalPage from count or the other counters; each value is only
 * what a caller stored.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EBaseMovie extends Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Declared apart from the other fields but behaves the same way: it stays 0 until setStatus
     * runs.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String title;
    private int pi;
    private int ps;
    private int count;
    private List<BaseMovie> lstBaseMovies;
    private int totalPage;
    private String id;

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    /**
     * A fresh empty list comes back when nothing was set, and it is discarded afterwards, so
     * callers must use setLstBaseMovies to keep items.
     */
    public List<BaseMovie> getLstBaseMovies() {
        return lstBaseMovies==null?new ArrayList<BaseMovie>():lstBaseMovies;
    }

    public int getPi() {
        return pi;
    }

    public int getPs() {
        return ps;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLstBaseMovies(List<BaseMovie> lstMovies) {
        this.lstBaseMovies = lstMovies;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
