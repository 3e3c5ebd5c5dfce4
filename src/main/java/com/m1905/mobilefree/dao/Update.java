/*
 * Holds the version-upgrade answer as plain values: whether and how to update, version numbers,
 * image and label strings, the download url, date strings and further int flags. Each field is
 * read or written only through its own accessor, with no checks or conversions, so whatever a
 * parser sets is returned unchanged.
 */
package com.m1905.mobilefree.dao;

/** 版本升级信息 */
public class Update extends Entity {
    /**
     * A fixed serialVersionUID keeps serialized objects readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int needUpdate; // 0 无 1 可选 2 强制
    private int forbidden;
    private int versionCode;
    private int versionMini;
    private String versionpicx;
    private String versionpicy;
    private String versionlab;
    private String info;
    /**
     * Both date fields stay raw strings; nothing here parses or compares them.
     */
    private String srcdate;
    private String dstdate;
    private String url;
    private String versionName;
    private int showUpdate;
    private int application;

    public int getApplication() {
        return application;
    }

    public int getForbidden() {
        return forbidden;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored int as it was set; setNeedUpdate accepts any value, so a code outside 0
     * to 2 reaches callers unchanged.
     */
    public int getNeedUpdate() {
        return needUpdate;
    }

    public int getShowUpdate() {
        return showUpdate;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionlab() {
        return versionlab;
    }

    public String getVersionpicx() {
        return versionpicx;
    }

    public void setApplication(int application) {
        this.application = application;
    }

    public void setDstdate(String dstdate) {
        this.dstdate = dstdate;
    }

    public void setForbidden(int forbidden) {
        this.forbidden = forbidden;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * No range check: the caller decides which codes are valid.
     */
    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setShowUpdate(int showUpdate) {
        this.showUpdate = showUpdate;
    }

    public void setSrcdate(String srcdate) {
        this.srcdate = srcdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionMini(int versionMini) {
        this.versionMini = versionMini;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionlab(String versionlab) {
        this.versionlab = versionlab;
    }

    public void setVersionpicx(String versionpicx) {
        this.versionpicx = versionpicx;
    }

    public void setVersionpicy(String versionpicy) {
        this.versionpicy = versionpicy;
    }
}
