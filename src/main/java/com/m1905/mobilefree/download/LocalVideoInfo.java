/*
 * Carries a finished download's details as public fields set once by the constructor in argument
 * order; being Serializable it can be put into an Intent extra or a Bundle.
 */
package com.m1905.mobilefree.download;

import java.io.Serializable;

/** A finished download as the local player gets it. */
public class LocalVideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int definition;
	public String filmId;
	public String title;
	public String imageUrl;
	public String movieId;
	public int type;
	public String shareUrl;
	public String filePath;

	public LocalVideoInfo(int definition, String filmId, String title, String imageUrl, String movieId, int type,
			String shareUrl, String filePath) {
		this.definition = definition;
		this.filmId = filmId;
		this.title = title;
		this.imageUrl = imageUrl;
		this.movieId = movieId;
		this.type = type;
		this.shareUrl = shareUrl;
		this.filePath = filePath;
	}
}
