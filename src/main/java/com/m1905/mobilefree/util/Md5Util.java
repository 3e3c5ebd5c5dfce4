/*
 * Hashes a string's bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.m1905.mobilefree.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util {
	
	/**
	 * MD5加密
	 */
	public final static String md5(String sourceStr) {
		
		// Null or empty input is returned as it is, not hashed; a digest error returns null.
		if (!TextUtils.isEmpty(sourceStr)) {
			
			char hexDigits[] = {'0', '1', '2', '3', '4','5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'}; 
			
			try {
				
				byte[] strTemp = sourceStr.getBytes();
				MessageDigest mdTemp = MessageDigest.getInstance("MD5");
				mdTemp.update(strTemp);
				byte[] md = mdTemp.digest();
				int j = md.length;
				char str[] = new char[j * 2];
				int k = 0;
				for (int i = 0; i < j; i++) {
					byte byte0 = md[i];
					// Each byte gives two characters, high nibble first, so 0x3c becomes "3c"; the
					// masks undo sign extension.
					str[k++] = hexDigits[byte0 >>> 4 & 0xf];
					str[k++] = hexDigits[byte0 & 0xf];
				}
				return new String(str);
				
			} catch (Exception e) {
				return null;
			}
			
		} else {
			
			return sourceStr;
			
		}
	}

}
