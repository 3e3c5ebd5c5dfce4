/*
 * Stores four strings and three ints behind plain getters and setters, with the fetionid field
 * served by getPrinofenId and setPrinofenId, and gives a one-line text form in toString.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class PersonInfo {
    private String fetionid;
    private String localname;
    private String mobileno;
    private String nickname;
    private int sex;
    /**
     * type starts at 1, while sex and userid start at 0 until set.
     */
    private int type = 1;
    private int userid;

    public PersonInfo() {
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

    public int getSex() {
        return this.sex;
    }

    public int getType() {
        return this.type;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // type is not printed. With only userid 3 set this gives userid:3,localnamenull,
        // nickname:null, fetionid:null, mobileno:null,sex0.
        return "userid:" + this.userid + ",localname" + this.localname + ", nickname:" + this.nickname + ", fetionid:" + this.fetionid + ", mobileno:" + this.mobileno + ",sex" + this.sex;
    }
}
