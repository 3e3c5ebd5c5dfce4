package com.m1905.mobilefree.push;

/**
 * Video payload (cid 4). mediaTitle comes from custom_content "title"; the player takes the video
 * id as an int.
 */
public class MediaPushMessage extends PushMessage {
    private String url;
    private String videoId;
    private String mediaTitle;
    private String shareUrl;
    private String shareImg;

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }

    /** A missing or non-numeric id gives 0. */
    public int getVideoId() {
        try {
            return Integer.parseInt(videoId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
