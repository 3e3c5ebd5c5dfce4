/*
 * Stores Serializable objects with Java serialization, one file per key, each named by the MD5 hex
 * of its key. Files go in AppConfig.cacheDir or in a directory the caller gives. The public entry
 * points check their arguments and pass on to readFromDir or writeToDir, which open the streams
 * and close them in finally. A file saved with an incompatible class version is deleted on read,
 * so later reads simply miss.
 */
package com.m1905.mobilefree.util;

import android.text.TextUtils;

import com.m1905.mobilefree.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列缓存
 * 
 */
public class SerialCache {

	/**
	 * 是否有缓存
	 */
	public static boolean hasCache(String uniqueName) {
		// Deserializes the whole object to answer, so a corrupt or unreadable file also gives
		// false.
		return readCache(uniqueName) != null;
	}

	/**
	 * 读缓存
	 */
	public static Serializable readCache(String uniqueName) {
		if (!TextUtils.isEmpty(uniqueName)) {
			return readFromDir(uniqueName, new File(AppConfig.cacheDir));
		}
		return null;
	}

	/**
	 * 读缓存
	 */
	public static Serializable readFromPath(String uniqueName, String path) {
		if ((TextUtils.isEmpty(path)) || (TextUtils.isEmpty(uniqueName))
				|| (!cacheExistsAt(uniqueName, path))) {
			return null;
		}
		return readFromDir(uniqueName, new File(path));
	}

	/**
	 * 读缓存
	 */
	public static Serializable readFromDir(String uniqueName, File parentDir) {
		// 验证参数
		if (TextUtils.isEmpty(uniqueName) || parentDir == null
				|| !parentDir.exists() || !cacheExists(uniqueName, parentDir)) {
			Logger.logError("本地读取失败");
			return null;
		}

		Serializable data = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			// 读取对象
			fis = new FileInputStream(new File(parentDir,
					Md5Util.md5(uniqueName)));
			ois = new ObjectInputStream(fis);
			data = (Serializable) ois.readObject();

		} catch (Exception e) {
			// 反序列化失败 - 删除缓存文件
			Logger.logError(e.getMessage());
			// Only InvalidClassException, such as a changed serialVersionUID, deletes the file;
			// other failures leave it and return null.
			if (e instanceof InvalidClassException) {
				File data_file = new File(parentDir, Md5Util.md5(uniqueName));
				if (data_file != null && data_file.exists()) {
					data_file.delete();
				}
			}
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				Logger.logError(e.getMessage());
			}
		}

		// Null on any failure, because data is set only after readObject succeeds.
		return data;
	}

	/**
	 * 写缓存
	 */
	public static boolean writeToPath(Serializable data, String uniqueName,
			String path) {
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(uniqueName)
				&& data != null) {
			return writeToDir(data, uniqueName, new File(path));
		}
		return false;
	}

	/**
	 * 写缓存
	 */
	public static boolean writeCache(Serializable data, String uniqueName) {
		// Does no checks itself and relies on writeToDir.
		return writeToDir(data, uniqueName, new File(AppConfig.cacheDir));
	}

	/**
	 * 写缓存
	 */
	public static boolean writeToDir(Serializable data, String uniqueName,
			File parentDir) {
		// 验证参数
		if (data == null || TextUtils.isEmpty(uniqueName) || parentDir == null
				|| !parentDir.exists()) {
			// The directory is never created here, so writes fail until it exists.
			Logger.logError("本地存入失败");
			return false;
		}

		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// 写对象
			fos = new FileOutputStream(new File(parentDir,
					Md5Util.md5(uniqueName)));
			// Opening the file stream truncates any old entry first, so a failed serialization
			// leaves a broken file and returns false.
			oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.flush();
			// Set after flush; an error on close is only logged and true is still returned.
			isSuccess = true;
		} catch (Exception e) {
			Logger.logError(e.getMessage());
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				Logger.logError(e.getMessage());
			}
		}

		return isSuccess;
	}

	/**
	 * 缓存是否存在
	 */
	private static boolean cacheExists(String uniqueName, File parentDir) {
		boolean isExists = false;
		if (!TextUtils.isEmpty(uniqueName) && parentDir != null
				&& parentDir.exists()) {
			// Uses the same md5(uniqueName) file name as reading and writing, so the existence
			// check finds the same file.
			File data_file = new File(parentDir, Md5Util.md5(uniqueName));
			if (data_file != null && data_file.exists()) {
				isExists = true;
			}
		}
		return isExists;
	}

	/**
	 * 缓存是否存在
	 */
	public static boolean cacheExistsAt(String uniqueName, String path) {
		boolean isExists = false;
		if (!TextUtils.isEmpty(uniqueName) && !TextUtils.isEmpty(path)) {
			isExists = cacheExists(uniqueName, new File(path));
		}
		return isExists;
	}

}
