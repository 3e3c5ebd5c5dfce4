/*
 * Returns text that parses as a JSON object unchanged; anything else goes through
 * DesCipher.decrypt.
 */
package com.m1905.mobilefree.util;

import org.json.JSONObject;

public class JsonUtil
{
	/**
	 * 判断字符串如果不为json格式则解密
	 */
	public static String decryptIfNotJson(String json)
	{
		try
		{
			new JSONObject(json);
		}
		catch (Exception e)
		{
			json = DesCipher.decrypt(json);
		}
		return json;
	}
}
