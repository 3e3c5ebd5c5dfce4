/*
 * Carries the reply to a submitted message: the submitted text and a status code meant to match
 * the constants below.
 */
package com.m1905.mobilefree.dao;

public class Feedback extends Entity {

	private static final long serialVersionUID = 1L;

	private String submitMessage;
	private int status;

	/**
	 * An unset status is 0, which equals STATUS_ERROR rather than STATUS_OK.
	 */
	public static final int STATUS_ERROR = 0;
	public static final int STATUS_OK = 1;
	public static final int STATUS_FAIL = 2;

	public int getStatus() {
		return status;
	}

	public String getSubmitMessage() {
		return submitMessage;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubmitMessage(String submitMessage) {
		this.submitMessage = submitMessage;
	}

}
