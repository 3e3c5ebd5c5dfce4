package com.m1905.mobilefree.push;

/**
 * Film payload (cid 1). type2 holds filmType, kept apart from the inherited type, which holds cid.
 */
public class FilmPushMessage extends PushMessage {
    private int id;  // movie id
    private int mdbId;  //mdb id
    private int type2;
    private String filmTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFilmTitle(String filmTitle) {
        this.filmTitle = filmTitle;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public void setMdbId(int mdbId) {
        this.mdbId = mdbId;
    }

    public int getMdbId() {
        return mdbId;
    }
}
