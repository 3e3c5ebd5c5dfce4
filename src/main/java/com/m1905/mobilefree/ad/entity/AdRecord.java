/*
 * One row of the downloaded-ad table: the ad's JSON, its material type and address, and the row
 * id.
 */
package com.m1905.mobilefree.ad.entity;

/** 已下载的广告素材记录（表 TAB_AD_DOWNLOAD） */
public class AdRecord {
    private int id;
    private int mtrType;
    private String mtrAddr;
    private String adJson;

    /**
     * The empty constructor lets a reader fill a row through the setters.
     */
    public AdRecord() {
    }

    /**
     * id is not set here and stays 0 until setId is called.
     */
    public AdRecord(String adJson, int mtrType, String mtrAddr) {
        this.adJson = adJson;
        this.mtrType = mtrType;
        this.mtrAddr = mtrAddr;
    }

    public String getAdJson() {
        return adJson;
    }

    public int getId() {
        return id;
    }

    public String getMtrAddr() {
        return mtrAddr;
    }

    public int getMtrType() {
        return mtrType;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMtrAddr(String mtrAddr) {
        this.mtrAddr = mtrAddr;
    }

    public void setMtrType(int mtrType) {
        this.mtrType = mtrType;
    }
}
