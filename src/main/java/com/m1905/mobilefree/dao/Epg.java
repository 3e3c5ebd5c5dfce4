/*
 * Serializable entry of a programme schedule, holding string ids, a time text, a title, a type and
 * a playing flag. Every field has both a getter and a setter.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 节目单中的一个节目 */
public class Epg implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Kept as text; this class neither parses it nor checks its format.
     */
    private String time;
    private String title;
    private String contentid;
    /**
     * movieid and contentid are strings here, unlike the int ids of most other beans in this
     * package.
     */
    private String movieid;
    private int type;
    /**
     * Defaults to false, so an entry counts as not airing until setPlaying(true) is called.
     */
    private boolean playing; // 正在播出

    public String getContentid() {
        return contentid;
    }

    public String getId() {
        return id;
    }

    public String getMovieid() {
        return movieid;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
