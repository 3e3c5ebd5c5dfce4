/*
 * Holds six String fields behind setters and getters whose names drop the img prefix, so getDes
 * reads imgDes and setUrl writes imgUrl.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class MultiImgShareInfo {
    private String imgDes;
    private String imgId;
    private String imgName;
    /**
     * The size is kept as text; nothing here converts it to a number.
     */
    private String imgSize;
    private String imgThumb;
    private String imgUrl;

    public MultiImgShareInfo() {
    }

    public String getDes() {
        return this.imgDes;
    }

    public String getId() {
        return this.imgId;
    }

    public String getName() {
        return this.imgName;
    }

    public String getSize() {
        return this.imgSize;
    }

    public String getThumb() {
        return this.imgThumb;
    }

    public String getUrl() {
        return this.imgUrl;
    }

    public void setDes(String imgDes) {
        this.imgDes = imgDes;
    }

    public void setId(String imgId) {
        this.imgId = imgId;
    }

    public void setName(String imgName) {
        this.imgName = imgName;
    }

    public void setSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public void setThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public void setUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
