/*
 * Serializable film comment holding the author's name and avatar, the text, a time and an index.
 * uid and score can be set but have no getter.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 影片评论 */
public class FilmComment implements Serializable {
    private static final long serialVersionUID = 1L;
    private int index;
    private int uid;
    private String uname;
    private String avatar;
    private String content;
    /**
     * Held as a long; this class does not fix its unit.
     */
    private long ctime;
    private double score;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public int getIndex() {
        return index;
    }

    public String getUname() {
        return uname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Write-only, like uid: no getter returns the score.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
