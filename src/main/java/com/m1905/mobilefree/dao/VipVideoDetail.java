/*
 * Extends VideoDetail with one string, turnoff, which is kept and returned exactly as set.
 */
package com.m1905.mobilefree.dao;

/** VIP影片详情 */
public class VipVideoDetail extends VideoDetail {

	private static final long serialVersionUID = 1L;
	private String turnoff; // "on" 时受支付限制

	public String getTurnoff() {
		return turnoff;
	}

	public void setTurnoff(String turnoff) {
		this.turnoff = turnoff;
	}

}
