package com.m1905.mobilefree.push;

/**
 * Topic payload (cid 3). title2 comes from custom_content "title" and is passed as the activity's
 * title extra.
 */
public class TopicPushMessage extends PushMessage {
    private int id; // topic id
    private int typeId;
    private String title2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle2() {
        return title2;
    }
}
