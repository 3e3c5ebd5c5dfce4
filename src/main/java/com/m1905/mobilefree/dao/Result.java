/*
 * Root of the server reply hierarchy: an int result status code and three id strings, uid, did and
 * sid.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

/**
 * 网络返回基础类
 * 
 * 
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id strings start as "" rather than null, but their setters store null unchanged.
	 */
	private String uid = "";// 网站用户id
	private int result;// 返回结果状况码
	private String did = "";
	private String sid = "";
	/**
	 * A result of 0 means OK. Because 0 is also the int default, a reply that never set result
	 * also counts as OK.
	 */
	public static final int RESULT_OK = 0;

	public String getDid() {
		return did;
	}

	public int getResult() {
		return result;
	}

	public String getSid() {
		return sid;
	}

	public String getUid() {
		return uid;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
