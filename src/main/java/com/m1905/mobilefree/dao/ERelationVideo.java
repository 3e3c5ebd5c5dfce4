/*
 * Related-video response for the player: a Result in res and a list of RelationVideo items, each
 * with an id, title, image and url, read through getters only.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 播放器内的相关视频（Gson） */
public class ERelationVideo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Result res;
    private List<RelationVideo> data;

    public List<RelationVideo> getData() {
        // When data is null, each call returns a fresh empty list. Callers can therefore loop
        // without a null check, but items added to that list are not kept.
        return data == null ? new ArrayList<RelationVideo>() : data;
    }

    public Result getRes() {
        return res;
    }

    public static class RelationVideo implements Serializable {
        private static final long serialVersionUID = 1L;
        private int videoid;
        private String title;
        private String img;
        private String soonUrl;

        public String getImg() {
            return img;
        }

        public String getSoonUrl() {
            return soonUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getVideoid() {
            return videoid;
        }
    }
}
