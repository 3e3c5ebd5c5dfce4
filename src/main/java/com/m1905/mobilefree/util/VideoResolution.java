/*
 * Three resolution levels whose labels are sent as the value of the resolution analytics event.
 */
package com.m1905.mobilefree.util;

public enum VideoResolution {

	HIGH("High"),
	MID("Mid"),
	LOW("Low");

	private final String label;
	VideoResolution(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}

}
