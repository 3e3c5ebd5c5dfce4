/*
 * Holds five device strings (model, platform, locale, network, device id) that are fixed at
 * construction and read back only through getters.
 */
package com.m1905.mobilefree.common;

/** The device profile that util.DeviceInfoUtil builds and keeps. */
public class DeviceInfo {
	private final String model, platform, locale, network, deviceId;

	/**
	 * Each argument, null included, is stored as given, and there are no setters.
	 */
	public DeviceInfo(String model, String platform, String locale, String network, String deviceId) {
		this.model = model;
		this.platform = platform;
		this.locale = locale;
		this.network = network;
		this.deviceId = deviceId;
	}

	public String getModel() {
		return model;
	}

	public String getPlatform() {
		return platform;
	}

	public String getLocale() {
		return locale;
	}

	public String getNetwork() {
		return network;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
