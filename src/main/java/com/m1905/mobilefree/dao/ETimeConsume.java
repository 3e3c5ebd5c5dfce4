/*
 * Pairs a time string with a list of Consume records. It is Serializable without declaring
 * serialVersionUID, so the runtime derives one from the class shape.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.List;

public class ETimeConsume implements Serializable {

	private List<Consume> consumes;
	private String time;

	public List<Consume> getConsumes() {
		return consumes;
	}

	public String getTime() {
		return time;
	}

	public void setConsumes(List<Consume> consumes) {
		this.consumes = consumes;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
