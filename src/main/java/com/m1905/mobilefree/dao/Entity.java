/*
 * Base for server replies: adds a message and a cacheKey to the status code and ids from Result.
 * Subclasses can read and set cacheKey directly because it is protected.
 */
package com.m1905.mobilefree.dao;

/**
 * 服务器返回对象基类
 * 
 */
public class Entity extends Result {

	private static final long serialVersionUID = 1L;
	private String message;
	protected String cacheKey;//用于缓存Key

	public String getCacheKey() {
		return cacheKey;
	}

	public String getMessage() {
		return message;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
