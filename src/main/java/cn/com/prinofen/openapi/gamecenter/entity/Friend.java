/*
 * Stores four strings and two ints behind plain getters and setters, with the fetionid field
 * served by getPrinofenId and setPrinofenId, and builds a one-line text form in toString.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class Friend {
    private String fetionid;
    private String localname;
    private String mobileno;
    private String nickname;
    private int playflag;
    private int userid;

    public Friend() {
    }

    public String getPrinofenId() {
        return this.fetionid;
    }

    public String getLocalName() {
        return this.localname;
    }

    public String getMobileNo() {
        return this.mobileno;
    }

    public String getNickName() {
        return this.nickname;
    }

    public int getPlayFlag() {
        return this.playflag;
    }

    public int getUserId() {
        return this.userid;
    }

    public void setPrinofenId(String fetionid) {
        this.fetionid = fetionid;
    }

    public void setLocalName(String localname) {
        this.localname = localname;
    }

    public void setMobileNo(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayFlag(int playflag) {
        this.playflag = playflag;
    }

    public void setUserId(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Unset strings print as null and ints as 0. A Friend with only userid 7 set gives
        // userid:7, nickname:null, localname:null,fetionid:null,mobileno:null,playflag0.
        return "userid:" + this.userid + ", nickname:" + this.nickname + ", localname:" + this.localname + ",fetionid:" + this.fetionid + ",mobileno:" + this.mobileno + ",playflag" + this.playflag;
    }
}
