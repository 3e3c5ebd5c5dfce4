/*
 * Data holder for one news detail, extending Entity. All of its fields are written through setters
 * and most are read through getters. stageurl and url can only be set, because neither has a
 * getter here.
 */
package com.m1905.mobilefree.dao;

/** 资讯详情，type 2 图集，3/4 视频 */
public class ENewsDetail extends Entity {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String img;
    /**
     * Read against the type codes in the class comment; the class itself attaches no meaning to
     * any other value.
     */
    private int type;
    /**
     * Write-only, like url: no getter returns it.
     */
    private String stageurl;
    private String description;
    private String url;
    /**
     * Only a plain string; the class does not check whether it is present for the current type.
     */
    private String playurl;
    private String picid;
    private String shareurl;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getPicid() {
        return picid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setStageurl(String stageurl) {
        this.stageurl = stageurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
