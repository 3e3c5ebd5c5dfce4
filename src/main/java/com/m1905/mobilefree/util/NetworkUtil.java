/*
 * Answers connectivity questions through the system ConnectivityManager and parses HLS master
 * playlists into stream URLs, one per quality. getNetworkExtraInfo and isWifi use the Context
 * passed in, while isNetworkAvailable uses the AppContext instance. parsePlaylist reads the
 * playlist over HTTP, pairs each stream-info tag with the following .m3u8 line, and sorts each
 * pair into a bucket by bandwidth.
 */
package com.m1905.mobilefree.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m1905.mobilefree.act.AppContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtil {

	/**
	 * 网络类型
	 */
	public static String getNetworkExtraInfo(Context context) {

		String result = "无网络";

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {

			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {

				// This may be null. Any exception keeps the no-network text.
				result = info.getExtraInfo();

			} else {
				// 无网络
				result = "无网络";
			}

		} catch (Exception e) {
		}

		return result;
	}
	
	
	/**
	 * 解析播放列表
	 */
	public static List<Map<String, String>> parsePlaylist(String uri) {

		List<Map<String, String>> files = new ArrayList<Map<String, String>>();
		
		URL url;
		BufferedReader reader = null;
		
		try {
			
			url = new URL(uri);
			reader = new BufferedReader(new InputStreamReader(
					((HttpURLConnection) url.openConnection())
							.getInputStream()));

			String line;
			String bandwidth = "";
			
			while ((line = reader.readLine()) != null) {

				// 码率识别
				if (line.startsWith("#EXT-X-STREAM-INF:PROGRAM-ID=1")) {
					
					// Takes the digits after BANDWIDTH= only at the start of the attributes or
					// after a colon or comma, so AVERAGE-BANDWIDTH= does not match. If no value is
					// found, bandwidth is empty and the next URI is skipped.
					Matcher matcher = Pattern.compile("(?:^|[:,])\\s*BANDWIDTH=(\\d+)").matcher(line);
					bandwidth = matcher.find() ? matcher.group(1) : "";
					continue;
				}

				// Only lines ending in .m3u8 count as stream URIs. bandwidth is never reset, so a
				// later URI line without its own tag reuses the previous value.
				if (line.length() <= 0 || !line.endsWith(".m3u8"))
					continue;

				if (bandwidth.length() <= 0)
					continue;

				// Below 500000 the entry is play_soon, from 500000 to 799999 it is play_high, and
				// from 800000 up it is play_super. Each entry is a one-key map, so a key can
				// appear several times.
				if (Integer.valueOf(bandwidth) < 500000) {
					if (line.startsWith("http")) {

						Map<String, String> file = new HashMap<String, String>();
						file.put("play_soon", line);
						files.add(file);

					} else if (line.endsWith(".m3u8")) {
						
						// A relative line resolves against the playlist URI up to its last slash;
						// for example, .../a/master.m3u8 with low.m3u8 gives .../a/low.m3u8.
						int idx = uri.lastIndexOf("/");
						String capturePath = uri.substring(0, idx + 1);
						String playUri = capturePath + line;
						Map<String, String> file = new HashMap<String, String>();
						file.put("play_soon", playUri);
						files.add(file);
						
					} else {
						
						Logger.logWarning("解析失败");
					}
					
					
				} else if (Integer.valueOf(bandwidth) >= 500000
						&& Integer.valueOf(bandwidth) < 800000) {
					if (line.startsWith("http")) {

						Map<String, String> file = new HashMap<String, String>();
						file.put("play_high", line);
						files.add(file);

					} else if (line.endsWith(".m3u8")) {
						
						int idx = uri.lastIndexOf("/");
						String capturePath = uri.substring(0, idx + 1);
						String playUri = capturePath + line;
						Map<String, String> file = new HashMap<String, String>();
						file.put("play_high", playUri);
						files.add(file);
						
					} else {
						
						Logger.logWarning("解析失败");
					}
					
				} else {
					
					if (line.startsWith("http")) {

						Map<String, String> file = new HashMap<String, String>();
						file.put("play_super", line);
						files.add(file);

					} else if (line.endsWith(".m3u8")) {
						
						int idx = uri.lastIndexOf("/");
						String capturePath = uri.substring(0, idx + 1);
						String playUri = capturePath + line;
						Map<String, String> file = new HashMap<String, String>();
						file.put("play_super", playUri);
						files.add(file);
						
					} else {
						
						Logger.logWarning("解析失败");
					}
					
				}
			}
			
		} catch (Exception e) {
			
			// On any failure, such as a bad URL, an I/O error or a bandwidth too large for an int,
			// the entries collected so far are returned.
			e.printStackTrace();
			
		} finally {
			
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return files;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable() {

		boolean available = false;

		ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Tests only that an active network exists and reports isAvailable.
			available = info != null && info.isAvailable();
		}
		return available;
	}

	/**
	 * 是否为wifi
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Only the active network's type is checked; without an active network the result is
		// false.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
		return false;
	}
}
