/*
 * Holds one movie item as a mutable bean that other code fills through constructors or setters and
 * reads back through getters. Three constructors fill overlapping subsets of the fields. Every
 * field a constructor skips keeps its Java default: null for strings and 0 for type, watchTime,
 * bmonth and index. The movie id setter is the only place a value is changed on the way in, so ids
 * passed to a constructor are stored exactly as given. The class is Serializable with a fixed
 * version id, so instances can be written out and read back while field shapes stay compatible.
 */
package com.m1905.mobilefree.dao;

import com.m1905.mobilefree.util.StringUtils;

import java.io.Serializable;

public class BaseMovie implements Serializable {
    /**
     * Fixed at 1, so the serialized form still matches after fields are added or removed; added
     * fields read back with their defaults, but changing a field's type breaks reading old
     * streams.
     */
    private static final long serialVersionUID = 1L;
    private String filmid;
    private String userid;
    private int type;
    private String movieid;
    private String title;
    private String img;
    private String url;
    /**
     * Kept as a long, unlike the string addtime; the constructor that takes a score instead leaves
     * it at 0.
     */
    private long watchTime;
    private String score;
    private int bmonth;
    private String addtime;
    private String terminal;
    private String bucket;
    private String op;
    
    
    
    private String years;
    private String stat;
    private String shareurl;
    private String clime;
    private String actor;
    private String directior;
    
    private String vipid;
    private String  flackthumb;
    private String  price;
    
    private String stageurl;
    private String playurl;
    /**
     * No constructor sets it, so it reads 0 until setIndex is called.
     */
    private int index;
    
    private String mtype;
    private String duration ;
    private String short_description ;

    public BaseMovie() {
    }

    /**
     * Fills only the fields a watched item needs; score and userid stay null, and bmonth and index
     * stay 0.
     */
    public BaseMovie(String filmid, int type ,String movieid, String title, String img, String url, long watchTime) {
        this.filmid = filmid;
        this.type = type;
        this.movieid = movieid;
        this.title = title;
        this.img = img;
        this.url = url;
        this.watchTime = watchTime;
    }
    /**
     * Same as the first constructor, but it takes the score string (parameter named Score) in
     * place of watchTime, which stays 0.
     */
    public BaseMovie(String filmid, int type ,String movieid, String title, String img, String url, String Score) {
        this.filmid = filmid;
        this.type = type;
        this.movieid = movieid;
        this.title = title;
        this.img = img;
        this.url = url;
        this.score = Score;
    }

    /**
     * Sets the fourteen fields it lists; years, actor, price, playurl and the other remaining
     * fields stay null until their setters run.
     */
    public BaseMovie(String filmid, String userid, int type, String movieid, String title, String img, String url, long watchTime, String score, int bmonth, String addtime, String terminal, String bucket, String op) {
        this.filmid = filmid;
        this.userid = userid;
        this.type = type;
        this.movieid = movieid;
        this.title = title;
        this.img = img;
        this.url = url;
        this.watchTime = watchTime;
        this.score = score;
        this.bmonth = bmonth;
        this.addtime = addtime;
        this.terminal = terminal;
        this.bucket = bucket;
        this.op = op;
    }

    public String getActor() {
        return actor;
    }

    public String getAddtime() {
        return addtime;
    }


    public int getBmonth() {
        return bmonth;
    }

    public String getBucket() {
        return bucket;
    }

    public String getClime() {
        return clime;
    }

    public String getDirectior() {
        return directior;
    }

    public String getDuration() {
        return duration;
    }

    public String getFilmid() {
        return filmid;
    }

    public String getFlackthumb() {
        return flackthumb;
    }

    public String getImg() {
        return img;
    }

    public int getIndex() {
        return index;
    }

    public String getMovieid() {
        return movieid;
    }

    public String getMtype() {
        return mtype;
    }

    public String getOp() {
        return op;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getStageurl() {
        return stageurl;
    }

    public String getStat() {
        return stat;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserid() {
        return userid;
    }

    public String getVipid() {
        return vipid;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public String getYears() {
        return years;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBmonth(int bmonth) {
        this.bmonth = bmonth;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setClime(String clime) {
        this.clime = clime;
    }

    public void setDirectior(String directior) {
        this.directior = directior;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilmid(String filmid) {
        this.filmid = filmid;
    }

    public void setFlackthumb(String flackthumb) {
        this.flackthumb = flackthumb;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * StringUtils.isEmpty decides what counts as empty: passing "" and reading back gives "0",
     * while passing "123" gives "123". Constructors skip this check and assign movieid directly.
     */
    public void setMovieid(String movieid) {
    	// an empty id is stored as "0"
    	if (StringUtils.isEmpty(movieid)) {
    		this.movieid  = "0";
		}else {
			this.movieid = movieid;
		}
        
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setStageurl(String stageurl) {
        this.stageurl = stageurl;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVipid(String vipid) {
        this.vipid = vipid;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
