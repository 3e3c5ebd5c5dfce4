/*
 * Lists login platforms for analytics. toString returns the label, so M1905 is reported as "1905"
 * rather than by its constant name.
 */
package com.m1905.mobilefree.util;

public enum LoginPlatform {

	M1905("1905"),
	QQ("QQ"),
	SINA("SINA"),
	BAIDU("BAIDU"),
	FEIXIN("FEIXIN");

	private final String label;
	LoginPlatform(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
