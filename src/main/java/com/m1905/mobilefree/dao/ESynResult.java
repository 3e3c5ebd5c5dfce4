/*
 * Carries a server reply with an int status, a msg string, a bucket and a usercode, besides the
 * Entity fields. Its own msg field is separate from the inherited message.
 */
package com.m1905.mobilefree.dao;

public class ESynResult extends Entity {

	private static final long serialVersionUID = 1L;

	private int status;
	private String msg;
	private String bucket;
	private String usercode;

	public String getBucket() {
		return bucket;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

}
