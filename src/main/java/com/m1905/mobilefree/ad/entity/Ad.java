/*
 * Gson model of one ad from the ad server: its type, report base URL, click URL, material items
 * and third-party tracking entries. Each class is Serializable, so an Ad can be put into an Intent
 * or a Bundle as a whole.
 */
package com.m1905.mobilefree.ad.entity;

import java.io.Serializable;
import java.util.List;

/** 广告服务器返回的广告（Gson） */
public class Ad implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type; // prvd、itst
    private String btu; // 上报基础地址，后接 &et=
    private String cu; // 点击地址
    private List<Mtr> mtr;
    private List<Tracking> tracking;

    public String getBtu() {
        return btu;
    }

    public String getCu() {
        return cu;
    }

    public List<Mtr> getMtr() {
        return mtr;
    }

    public List<Tracking> getTracking() {
        return tracking;
    }

    public String getType() {
        return type;
    }

    /** 素材 */
    public static class Mtr implements Serializable {
        private static final long serialVersionUID = 1L;
        private String url;
        private String type;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /** 第三方监测：et 事件码，tku 监测地址 */
    public static class Tracking implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * et is the event code of this tracking entry and tku holds its URLs; such an array can go
         * straight to AdMonitor.send, which tolerates null arrays and blank entries.
         */
        private int et;
        private String[] tku;

        public int getEt() {
            return et;
        }

        public String[] getTku() {
            return tku;
        }
    }
}
