/*
 * Pairs a Result with one DownloadItem and a message string. DownloadItem holds three link strings
 * and an int flag. No null fallback exists here, so getData and getRes return null until they are
 * set.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

public class EDownloadUrl implements Serializable{

    private Result res;
    private DownloadItem data;
    private String message;

    public DownloadItem getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public Result getRes() {
        return res;
    }
    public void setData(DownloadItem data) {
        this.data = data;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setRes(Result res) {
        this.res = res;
    }
    /**
     * An inner class, not a static one. Creating one needs an enclosing EDownloadUrl, as in
     * outer.new DownloadItem(). Each instance keeps a hidden reference to that outer object, and
     * the outer object is written out too when the item is serialized.
     */
    public class DownloadItem implements Serializable{
        private String d_sdUrl;
        /**
         * Stored as given; nothing here ties this flag to which of the three URLs are present.
         */
        private int isdownload;
        private String d_hdUrl;
        private String d_soonUrl;
        public String getD_hdUrl() {
            return d_hdUrl;
        }
        public String getD_sdUrl() {
            return d_sdUrl;
        }
        public String getD_soonUrl() {
            return d_soonUrl;
        }
        public int getIsdownload() {
            return isdownload;
        }
        public void setD_hdUrl(String d_hdUrl) {
            this.d_hdUrl = d_hdUrl;
        }
        public void setD_sdUrl(String d_sdUrl) {
            this.d_sdUrl = d_sdUrl;
        }
        public void setD_soonUrl(String d_soonUrl) {
            this.d_soonUrl = d_soonUrl;
        }
        public void setIsdownload(int isdownload) {
            this.isdownload = isdownload;
        }
    }
}
