/*
 * Names the action a resolution choice belongs to; its label becomes an analytics map key.
 */
package com.m1905.mobilefree.util;

public enum ActionType {

	PLAY("Play"),
	DOWNLOAD("Download");

	private final String label;
	ActionType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
