/*
 * Describes one VIP purchase option as a serializable bean of text fields and two float prices,
 * with plain getters and setters and no other logic.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

public class VipProduct implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable across builds as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String description;
	private String note;
	/**
	 * Both prices are float, so a decimal amount such as 19.9 is held as the nearest binary value.
	 */
	private float oprice;
	private float price;
	private String proCode;
	private String thumb;
	private String title;

	public String getDescription() {
		return description;
	}

	public String getNote() {
		return note;
	}

	public float getOprice() {
		return oprice;
	}

	public float getPrice() {
		return price;
	}

	public String getProCode() {
		return proCode;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOprice(float oprice) {
		this.oprice = oprice;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
