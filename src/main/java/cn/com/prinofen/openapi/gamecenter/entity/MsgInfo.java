/*
 * Holds nine String fields, each set and read only through its own setter and getter, with no
 * checks, parsing or links between fields. A field left unset reads as null.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class MsgInfo {
    private String desc;
    private String name;
    /**
     * The send time is kept as text; nothing here parses or checks its format.
     */
    private String sendMsgTime;
    private String source;
    /**
     * supportList is a single String; nothing here splits it into items.
     */
    private String supportList;
    private String text;
    private String thumb;
    /**
     * The target user id is a String here, unlike the int userid in Friend and PersonInfo.
     */
    private String toUserid;
    private String url;

    public MsgInfo() {
    }

    public String getDesc() {
        return this.desc;
    }

    public String getName() {
        return this.name;
    }

    public String getSendMsgTime() {
        return this.sendMsgTime;
    }

    public String getSource() {
        return this.source;
    }

    public String getSupportList() {
        return this.supportList;
    }

    public String getText() {
        return this.text;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getToUserid() {
        return this.toUserid;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendMsgTime(String sendMsgTime) {
        this.sendMsgTime = sendMsgTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSupportList(String supportList) {
        this.supportList = supportList;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
