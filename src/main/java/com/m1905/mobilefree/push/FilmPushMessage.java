package com.m1905.mobilefree.push;

/**
 * Film payload (cid 1). filmType is kept apart from the inherited type, which holds cid.
 */
public class FilmPushMessage extends PushMessage {
    private int id;  // movie id
    private int mdbId;  //mdb id
    private int filmType;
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

    public int getFilmType() {
        return filmType;
    }

    public void setFilmType(int filmType) {
        this.filmType = filmType;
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
