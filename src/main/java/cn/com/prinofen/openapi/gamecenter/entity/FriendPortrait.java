/*
 * Stores a byte array, a type string and an int user id, each behind a getter and setter, and
 * gives a text form in toString.
 */
package cn.com.prinofen.openapi.gamecenter.entity;

public class FriendPortrait {
    private byte[] portraitStream;
    private String portraitType;
    private int userid;

    public FriendPortrait() {
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show through here.
     */
    public byte[] getPortraitStream() {
        return this.portraitStream;
    }

    public String getPortraitType() {
        return this.portraitType;
    }

    public int getUserId() {
        return this.userid;
    }

    public void setPortraitStream(byte[] portraitStream) {
        this.portraitStream = portraitStream;
    }

    public void setPortraitType(String portraitType) {
        this.portraitType = portraitType;
    }

    public void setUserId(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints null if no stream was set. The array's toString shows type and
        // identity, not its bytes.
        return "userid:" + this.userid + ", portraitType:" + this.portraitType + ", portraitStream:" + this.portraitStream;
    }
}
