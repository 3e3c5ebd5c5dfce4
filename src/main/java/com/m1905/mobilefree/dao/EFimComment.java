/*
 * Holds a list of FilmComment items with four int counters, including totalPages, all stored as
 * given with no arithmetic between them.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EFimComment extends Entity {
    private static final long serialVersionUID = 1L;
    private List<FilmComment> lstFilmComments;
    private int pi;
    private int ps;
    private int count;
    /**
     * Not derived from count here, so a caller that never sets it reads 0 even when count is
     * positive.
     */
    private int totalPages;

    public int getCount() {
        return count;
    }

    /**
     * Returns an unstored empty list when the field is null, so items must go in through
     * setLstFilmComments.
     */
    public List<FilmComment> getLstFilmComments() {
        return lstFilmComments==null?new ArrayList<FilmComment>():lstFilmComments;
    }

    public int getPi() {
        return pi;
    }

    public int getPs() {
        return ps;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLstFilmComments(List<FilmComment> lstFilmComments) {
        this.lstFilmComments = lstFilmComments;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
