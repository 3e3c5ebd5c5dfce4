/*
 * Describes one film inside a recommendation: title, image, description, int type and power, a
 * URL, a score and two id strings. Two setters replace missing input with "0". setMovieid uses
 * StringUtils.isEmpty as its test. setScore replaces only null. Both defaults are applied only
 * when a setter runs, so a field that was never set stays null.
 */
package com.m1905.mobilefree.dao;

import com.m1905.mobilefree.util.StringUtils;

import java.io.Serializable;

public class RecomDetailFilm implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String img;
    private String description;
    private int type;
    private int power;
    private String url;
    private String score;
    private String movieid;
    private String filmid;
    public String getDescription()
    {
        return description;
    }
    public String getFilmid()
    {
        return filmid;
    }
    public String getImg()
    {
        return img;
    }
    public String getMovieid()
    {
        return movieid;
    }
    public int getPower()
    {
        return power;
    }
    public String getScore()
    {
        return score;
    }
    public String getTitle()
    {
        return title;
    }
    public int getType()
    {
        return type;
    }
    public String getUrl()
    {
        return url;
    }
    public void setDescription(String description)
    {
        this.description = description;
    }
    public void setFilmid(String filmid)
    {
        this.filmid = filmid;
    }
    public void setImg(String img)
    {
        this.img = img;
    }
    public void setMovieid(String movieid)
    {
        // Any value StringUtils.isEmpty reports as empty is stored as "0"; other values are kept
        // exactly as given.
        if(StringUtils.isEmpty(movieid)){
            this.movieid = "0";
        }else{
            this.movieid = movieid;
        }
    }
    public void setPower(int power)
    {
        this.power = power;
    }
    public void setScore(String score)
    {
        // Only null becomes "0". An empty string is stored as is, unlike the isEmpty test in
        // setMovieid.
        if(score == null){
            this.score = "0";
        }else{
            this.score = score;
        }
    }
    public void setTitle(String title)
    {
        this.title = title;
    }
    public void setType(int type)
    {
        this.type = type;
    }
    public void setUrl(String url)
    {
        this.url = url;
    }
	@Override
	public String toString() {
		// Prints filmid first, then the other fields. After setScore(null) and setMovieid(null),
		// for example, the output shows score=0 and movieid=0.
		return "RecomDetailFilm [filmid=" + filmid + ", title=" + title
				+ ", img=" + img + ", description=" + description + ", type="
				+ type + ", power=" + power + ", url=" + url + ", score="
				+ score + ", movieid=" + movieid + "]";
	}
    
    
	
}
