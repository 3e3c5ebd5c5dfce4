/*
 * All three log methods have empty bodies, so a call writes nothing.
 */
package com.m1905.mobilefree.util;

/**
 * 日志工具类
 *
 */
public class Logger {

	private static String tag = "";

	public static void logInfo(Object o) {
	}

	public static void logWarning(Object o) {
	}

	public static void logError(Object o) {
	}

}
