/*
 * Parses ad JSON into an Ad with Gson, and returns null for empty input or when parsing throws.
 */
package com.m1905.mobilefree.ad.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.m1905.mobilefree.ad.entity.Ad;

public class AdJsonParser {
	public static Ad parseAd(String jsonStr)
	{
		Ad ad= null;
		if(!TextUtils.isEmpty(jsonStr))
		{
			try
			{
				Gson gson = new Gson();
				ad = gson.fromJson(jsonStr, Ad.class);
			}catch(Exception e)
			{
				
			}
		}
		return ad;
	}
}
