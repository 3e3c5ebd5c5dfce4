/*
 * Hands integer parsing with a fallback value to StringUtils.toInt.
 */
package com.m1905.mobilefree.util;

public class NumberUtils {

	public static int toInt(String s, int defValue) {
		return StringUtils.toInt(s, defValue);
	}
}
