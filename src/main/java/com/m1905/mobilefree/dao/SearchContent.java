/*
 * Serializable search result with about twenty descriptive fields, including ids, title, image,
 * credits, type, climate text, score, years, runtime, description, a month number, a price and a
 * url. Every field has a setter. Only actor, clime, id, img, mdbid, mtype, sorce, title and type
 * have getters, and the rest are write-only.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/** 搜索结果条目 */
public class SearchContent implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id and mdbid are strings here, unlike the int ids of Releated.
     */
    private String id;
    private String title;
    private String img;
    private String dircotor;
    private String actor;
    private String mtype;
    private String clime;
    /**
     * A double, so a score such as 8.2 keeps its fraction.
     */
    private double sorce;
    private String years;
    private String fruntime;
    private String description;
    /**
     * bmonth, description, dircotor, fruntime, price, url and years have setters only.
     */
    private int bmonth;
    /**
     * A string, so the class does no arithmetic on it.
     */
    private String price;
    /**
     * An int whose values this class does not interpret.
     */
    private int type;
    private String url;
    private String mdbid;

    public String getActor() {
        return actor;
    }

    public String getClime() {
        return clime;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMdbid() {
        return mdbid;
    }

    public String getMtype() {
        return mtype;
    }

    public double getSorce() {
        return sorce;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setBmonth(int bmonth) {
        this.bmonth = bmonth;
    }

    public void setClime(String clime) {
        this.clime = clime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDircotor(String dircotor) {
        this.dircotor = dircotor;
    }

    public void setFruntime(String fruntime) {
        this.fruntime = fruntime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMdbid(String mdbid) {
        this.mdbid = mdbid;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSorce(double sorce) {
        this.sorce = sorce;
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

    public void setYears(String years) {
        this.years = years;
    }
}
