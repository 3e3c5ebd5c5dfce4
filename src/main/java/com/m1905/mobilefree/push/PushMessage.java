/*
 * Serializable base for push payloads: the common notification title, description, image URL, and
 * a type code that the receiver sets from cid and the notifier switches on.
 */
package com.m1905.mobilefree.push;

import java.io.Serializable;

/***
 * 推送消息类
 */
public class PushMessage implements Serializable {
    private int type;   // 1 film 2 news 3 topic 4 video
    private String title;
    private String description;
    /**
     * An empty or null URL makes the notifier post at once without loading any image.
     */
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
