/*
 * News payload for cid 2; the receiver fills newsId and newsType, and the notifier picks the
 * detail screen from newsType.
 */
package com.m1905.mobilefree.push;

public class NewsPushMessage extends PushMessage {
    private int newsId;
    /**
     * Values 3 and 4 route to the video news screen; any other value, including the -1 default,
     * routes to the plain one.
     */
    private int newsType;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }
}
