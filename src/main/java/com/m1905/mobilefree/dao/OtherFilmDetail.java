/*
 * Detail response for another film. data holds a Film with a cover image, a description and two
 * lists. One list holds trailers and the other holds news videos; a NewsVideo adds no fields of
 * its own and uses the trailer accessors. All classes have getters only, and a list missing from
 * the input stays null.
 */
package com.m1905.mobilefree.dao;

import java.util.List;

/** 其他影片详情（Gson）：封面、简介、预告片与资讯视频 */
public class OtherFilmDetail {
    private Film data;

    public Film getData() {
        return data;
    }

    public static class Film {
        private String img;
        private String description;
        /**
         * May be null when the input has no such list; getAdvance and getNews return the field as
         * it is.
         */
        private List<AdvanceVidel> advance;
        private List<NewsVideo> news;

        public List<AdvanceVidel> getAdvance() {
            return advance;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public List<NewsVideo> getNews() {
            return news;
        }
    }

    /** 预告片 */
    public static class AdvanceVidel {
        /**
         * A string here, while ERelationVideo and EShortVideo hold videoid as an int.
         */
        private String videoid;
        private String title;
        private String img;
        private int type;
        private String soonUrl;
        private String shareurl;

        public String getImg() {
            return img;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getSoonUrl() {
            return soonUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getVideoid() {
            return videoid;
        }
    }

    /** 资讯视频，字段同预告片 */
    public static class NewsVideo extends AdvanceVidel {
    }
}
