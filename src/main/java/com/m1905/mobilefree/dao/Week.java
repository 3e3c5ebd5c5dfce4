/*
 * One day of the programme guide as a date string and a week label; LiveTvFragment reads only the
 * label, as tab text.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 节目单的一天 */
public class Week implements Serializable {
    private static final long serialVersionUID = 1L;
    private String date;
    private String week;

    public String getWeek() {
        return week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
