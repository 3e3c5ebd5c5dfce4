package com.m1905.mobilefree.push;

/**
 * Topic payload (cid 3). topicTitle comes from custom_content "title" and is passed as the activity's
 * title extra.
 */
public class TopicPushMessage extends PushMessage {
    private int id; // topic id
    private int typeId;
    private String topicTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
