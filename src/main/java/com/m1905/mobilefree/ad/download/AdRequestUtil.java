/*
 * Builds the query string and signing header for an ad request, and supplies helpers to read a
 * text file and to hash and hex-encode strings. buildQuery draws device details from DeviceInfo,
 * and buildSignedParams relies on sha1Hex and bytesToHex.
 */
package com.m1905.mobilefree.ad.download;

import android.content.Context;

import com.m1905.mobilefree.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AdRequestUtil {
	public static String buildQuery(Context context, String aid, String ut, String deviceToken,
			int aw, int ah)
	{
		StringBuffer queryStr = new StringBuffer("");
		try
		{
			queryStr.append("aid=")
			.append(URLEncoder.encode(aid, "UTF-8"))
			.append("&");

			queryStr.append("clid=")
			.append(URLEncoder.encode("YOUR_CLIENT_ID", "UTF-8"))
			.append("&");

			queryStr.append("rm=")
			.append(0)
			.append("&");

			queryStr.append("bn=")
			.append(URLEncoder.encode(DeviceInfo.getBrand(), "UTF-8"))
			.append("&");

			queryStr.append("mn=")
			.append(URLEncoder.encode(DeviceInfo.getModel(), "UTF-8"))
			.append("&");

			queryStr.append("os=")
			.append(URLEncoder.encode(DeviceInfo.getOsVersion(), "UTF-8"))
			.append("&");

			queryStr.append("rs=")
			.append(URLEncoder.encode(DeviceInfo.getScreenSize(context), "UTF-8"))
			.append("&");
			
			queryStr.append("ut=")
			.append(URLEncoder.encode(ut, "UTF-8"))
			.append("&");

			// The value of ut is also used as a parameter name carrying the device token, e.g. ut
			// = "x" gives "ut=x&x=<token>".
			queryStr.append(ut + "=")
			.append(URLEncoder.encode(deviceToken, "UTF-8"))
			.append("&");

			// ts is Unix time in seconds and has no trailing "&", since aw and ah add their own
			// leading one.
			queryStr.append("ts=")
			.append(System.currentTimeMillis()/1000);
			
			// -2: omit the parameter, -1: use the default size
			switch(aw)
			{
				case -2:
					break;
				case -1:
					queryStr.append("&aw=")
					.append(AppUtils.getDefaultAdWidth(context));
					break;
				default:
					queryStr.append("&aw=")
					.append(aw);
					break;
			}
			
			switch(ah)
			{
				case -2:
					break;
				case -1:
					queryStr.append("&ah=")
					.append(AppUtils.getDefaultAdHeight(context));
					break;
				default:
					queryStr.append("&ah=")
					.append(ah);
					break;
			}
		}catch(UnsupportedEncodingException e)
		{
			
		}
		
	// On an encoding failure the parameters appended so far are returned as they are.
	return queryStr.toString();
	}
	
	public static String readFileText(String filePath) {
		 InputStream is = null;
		 // Stays empty if the file cannot be opened or read, so callers get "" rather than an
		 // exception.
		 String text = "";
		 try
		 {
			 File file = new File(filePath);
			 is = new FileInputStream(file);
			 byte[] buffer = new byte[is.available()];
			 is.read(buffer);
			 text = new String(buffer, "UTF-8");
		 }catch(Exception e)
		 {
			 e.printStackTrace();
		 } finally
		 {
			 if(is != null)
			 {
				 try {
					is.close();
				} catch (IOException e) {					
				}
			 }
		 }
		 return text;
	}
	
	public static String bytesToHex(byte[] digests)
	{		
		String str = "";
		for(int i=0; i<digests.length; i++)
		{
			// Masking with 0xFF turns a signed byte into 0..255, and single digits get a leading
			// zero: bytes 10 and -1 become "0A" and "FF".
			String tempStr = Integer.toHexString(digests[i] & 0xFF);
			if (tempStr.length() == 1) {
				str = str + "0" + tempStr;
			} else {
				str = str + tempStr;
			}			
		}
				
		return str.toUpperCase();
	}
	
	public static String sha1Hex(String plainText)
	{
		String digestStr = "";
		try
		{			
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// SHA-1 yields 20 bytes, so the result is 40 uppercase hex characters; getBytes uses
			// the platform default charset.
			byte[] digests = md.digest(plainText.getBytes());
			digestStr = bytesToHex(digests);
		}catch(NoSuchAlgorithmException e)
		{
			
		}
		return digestStr;
	}
	
	public static Map<String, String> buildSignedParams(String deviceToken)
	{
		Map<String ,String> encodes = new HashMap<String, String>();		
		StringBuffer signedStr = new StringBuffer("");
		
		String APIKEY = "YOUR_API_KEY";
		long ts = System.currentTimeMillis()/1000;
		
		// Signs "key|token|seconds" and returns it as the single map entry "VK". The timestamp is
		// taken apart from the one in buildQuery, so the two can differ by a second.
		signedStr.append(APIKEY)
		.append("|")
		.append(deviceToken)
		.append("|")
		.append(ts);
		String key = sha1Hex(signedStr.toString());
		encodes.put("VK", key);
		return encodes;
	}
}
