/*
 * Related-film list with a message and a list of Releated items. The message can only be set. Each
 * item carries ids, type, title, image, credits, description, areas, url and a score, but only the
 * id, image, mdbid, score, title and type have getters. The other fields are write-only.
 */
package com.m1905.mobilefree.dao;

import java.util.List;

/** 相关影片，ReleatedParser 或 Gson 解析 */
public class EReleated {
    /**
     * Write-only: no getter returns the message.
     */
    private String message;
    private List<Releated> data;

    /**
     * Returns null when the list was never set; unlike ERelationVideo, it supplies no empty
     * default.
     */
    public List<Releated> getData() {
        return data;
    }

    public void setData(List<Releated> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A non-static inner class, so code that creates one needs an EReleated instance, as in
     * outer.new Releated().
     */
    public class Releated {
        private int id;
        private int type;
        private int mdbid;
        private String title;
        private String img;
        private String starring;
        private String director;
        private String description;
        private String areas;
        private String mtype;
        private String url;
        /**
         * A double, so a score such as 7.5 keeps its fraction.
         */
        private double score;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getMdbid() {
            return mdbid;
        }

        public double getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        /**
         * areas, description, director, mtype, starring and url are write-only; nothing in this
         * class reads them back.
         */
        public void setAreas(String areas) {
            this.areas = areas;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMdbid(int mdbid) {
            this.mdbid = mdbid;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setStarring(String starring) {
            this.starring = starring;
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
}
