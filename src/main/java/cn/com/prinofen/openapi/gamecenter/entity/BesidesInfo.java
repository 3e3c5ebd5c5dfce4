/*
 * Holds nine String fields and four int fields, each read and written only through its own getter
 * and setter. The setters store what they are given with no checks or conversion, and no method
 * touches more than one field, so call order does not matter. Until set, the string fields read as
 * null and the int fields as 0.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class BesidesInfo {
    private String author;
    private String broadcastcontent;
    /**
     * The int fields category, range, sharetype and type have no range check; any int is kept as
     * set.
     */
    private int category;
    private String clienttype;
    private String content;
    private int range;
    private int sharetype;
    private String source;
    private String thumburi;
    private String title;
    private int type;
    private String uri;
    /**
     * version is a String, so any text is kept as given, with no parsing or comparison.
     */
    private String version;

    /**
     * Leaves every field at its default; no constructor takes values.
     */
    public BesidesInfo() {
    }

    public String getAuthor() {
        return this.author;
    }

    public String getBroadcastcontent() {
        return this.broadcastcontent;
    }

    public int getCategory() {
        return this.category;
    }

    public String getClienttype() {
        return this.clienttype;
    }

    public String getContent() {
        return this.content;
    }

    public int getRange() {
        return this.range;
    }

    public int getSharetype() {
        return this.sharetype;
    }

    public String getSource() {
        return this.source;
    }

    public String getThumburi() {
        return this.thumburi;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUri() {
        return this.uri;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBroadcastcontent(String broadcastcontent) {
        this.broadcastcontent = broadcastcontent;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setSharetype(int sharetype) {
        this.sharetype = sharetype;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThumburi(String thumburi) {
        this.thumburi = thumburi;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
