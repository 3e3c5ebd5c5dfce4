package com.m1905.mobilefree.util;

public class InputValidator {

	/** Letters, digits, '_' and Chinese characters; the callers check the length themselves. */
	public static boolean isValidPassword(String s) {
		return s != null && s.matches("[\\w\\u4e00-\\u9fa5]+");
	}

	public static boolean isValidPhone(String s) {
		return AppUtils.isMobileNumber(s);
	}
}
