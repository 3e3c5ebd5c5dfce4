/*
 * Short-video list response: a Result in res and, under data, a ShortVideo holding a list of Video
 * items. The classes have only getters, so the fields are filled by reflection, as the Gson note
 * says. Any part missing from the input stays null, so callers check getData and getVideo before
 * use.
 */
package com.m1905.mobilefree.dao;

import java.util.List;

/** 短视频列表（Gson） */
public class EShortVideo {
    private Result res;
    private ShortVideo data;

    public ShortVideo getData() {
        return data;
    }

    public Result getRes() {
        return res;
    }

    public static class ShortVideo {
        private List<Video> video;

        public List<Video> getVideo() {
            return video;
        }

        public static class Video {
            private int videoid;
            private String title;
            private String img;
            private long time; // 时长，秒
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

            /**
             * Duration in seconds, as noted on the field: 125 splits into 2 min 5 s.
             */
            public long getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public int getVideoid() {
                return videoid;
            }
        }
    }
}
