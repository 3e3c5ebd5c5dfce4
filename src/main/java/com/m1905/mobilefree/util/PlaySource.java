/*
 * Labels where playback came from; onPlayError uses this label as its map key.
 */
package com.m1905.mobilefree.util;

public enum PlaySource {

	SERVER("Server"),
	LOCAL("Local");

	private final String label;
	PlaySource(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}

}
