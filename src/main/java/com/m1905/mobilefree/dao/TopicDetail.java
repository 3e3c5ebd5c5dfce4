/*
 * Topic detail: a title, an issn, content text, a type id, several urls, two images and two lists,
 * one of Film items and one of Video items. Only the content, the lists, ipadimg and title can be
 * read back; the other fields can only be set. Film and Video are non-static inner classes, so
 * code that creates them needs a topic instance, as in topic.new Video(). Film declares no members
 * of its own and takes everything from RecomDetailFilm.
 */
package com.m1905.mobilefree.dao;

import java.util.List;

/** 专题详情：影片与视频 */
public class TopicDetail {
    /**
     * Readable through getTitle; issn, typeid, url, sooUrl, hdUrl, shdUrl and img below have
     * setters only.
     */
    private String title;
    private String issn;
    private String content;
    private int typeid;
    private String url;
    private String sooUrl;
    private String hdUrl;
    private String shdUrl;
    /**
     * ipadimg can be read back, while img beside it has only a setter.
     */
    private String ipadimg;
    private String img;
    /**
     * Both lists return null until a setter or a parser stores them.
     */
    private List<Film> film;
    private List<Video> video;

    public String getContent() {
        return content;
    }

    public List<Film> getFilm() {
        return film;
    }

    public String getIpadimg() {
        return ipadimg;
    }

    public String getTitle() {
        return title;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilm(List<Film> film) {
        this.film = film;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIpadimg(String ipadimg) {
        this.ipadimg = ipadimg;
    }

    public void setIssn(String issn) {
        this.issn = issn;
    }

    public void setShdUrl(String shdUrl) {
        this.shdUrl = shdUrl;
    }

    public void setSooUrl(String sooUrl) {
        this.sooUrl = sooUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    /** 专题中的影片 */
    public class Film extends RecomDetailFilm {
    }

    /** 专题中的视频 */
    public class Video {
        /**
         * Each Video carries three separate url fields, sooUrl, hdUrl and shdUrl, and all three
         * can be read back. Its time and type have setters only.
         */
        private String videoid;
        private String title;
        private String img;
        /**
         * An int here, while EShortVideo holds its time as a long.
         */
        private int time;
        private int type;
        private String sooUrl;
        private String hdUrl;
        private String shdUrl;

        public String getHdUrl() {
            return hdUrl;
        }

        public String getImg() {
            return img;
        }

        public String getShdUrl() {
            return shdUrl;
        }

        public String getSooUrl() {
            return sooUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setHdUrl(String hdUrl) {
            this.hdUrl = hdUrl;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setShdUrl(String shdUrl) {
            this.shdUrl = shdUrl;
        }

        public void setSooUrl(String sooUrl) {
            this.sooUrl = sooUrl;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }
    }
}
