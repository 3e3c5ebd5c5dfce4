package cn.com.prinofen.openapi.gamecenter.entity;

public class PersonPortrait {
    private byte[] portraitStream;
    private String portraitType;

    public PersonPortrait() {
    }

    public byte[] getPortraitStream() {
        return this.portraitStream;
    }

    public String getPortraitType() {
        return this.portraitType;
    }

    public void setPortraitStream(byte[] portraitStream) {
        this.portraitStream = portraitStream;
    }

    public void setPortraitType(String portraitType) {
        this.portraitType = portraitType;
    }

    @Override
    public String toString() {
        // Prints null if no stream was set. The array prints as type and identity
        // only.
        return "portraitType:" + this.portraitType + ", portraitStream:" + this.portraitStream;
    }
}
