/*
 * Wraps a single TopicDetail in an Entity reply, so it travels with the inherited status, message
 * and cache key.
 */
package com.m1905.mobilefree.dao;

/**
 * 单个专题返回类型
 * 
 * 
 */
public class ETopicDetail extends Entity {

	private static final long serialVersionUID = 1L;
	private TopicDetail detail;

	public TopicDetail getDetail() {
		return detail;
	}

	public void setDetail(TopicDetail detail) {
		this.detail = detail;
	}

}
