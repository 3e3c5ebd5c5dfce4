/*
 * Serializable record of one consumption entry: an id, a note, an amount held in numbre and a
 * month string in time. Each of these has a getter and a setter.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 消费记录 */
public class Consume implements Serializable {
    /**
     * A fixed value, so serialized records stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String note;
    private double numbre;
    private String time; // yyyy年MM月
    private String username;

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public double getNumbre() {
        return numbre;
    }

    public String getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumbre(double numbre) {
        this.numbre = numbre;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * There is no getter, so username is stored and serialized but cannot be read back through
     * this class.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
