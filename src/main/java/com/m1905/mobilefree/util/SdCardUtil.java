/*
 * Manages files and directories on external storage: counted deletion, expiry-based cleanup,
 * directory creation and free-space checks. The delete, create and size methods call
 * isSdCardMounted first; when storage is not mounted they do nothing and return 0 or false.
 * deleteFiles and deleteExpiredFiles scan one directory, recurse into subdirectories only when
 * asked, and return how many files they removed. The clear* methods apply them to AppConfig
 * directories, and hasFreeSpaceAbove combines getFreeSize with a fixed 50 MiB reserve.
 */
package com.m1905.mobilefree.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.m1905.mobilefree.config.AppConfig;

import java.io.File;

public class SdCardUtil {
	/**
	 * 删除指定目录下面的文件
	 * 
	 * @param file,File类型，目标目录或文件
	 * @param isRecursive 
	 * 			true:递归删除，即删除指定目录下的子目录及其中的文件
	 * 			false：不递归删除，即不删除指定目录下的子目录及其中的文件
	 */
	public static int deleteFiles(File file, boolean isRecursive) {
		// Accumulates the files removed here plus the counts returned by recursive calls. The file
		// argument must not be null, because exists() is called on it.
		int counter = 0;
		
		if (isSdCardMounted() && file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				// Directories themselves are never deleted, only emptied of their files, and the
				// top directory is kept as well.
				for (File itemFile : files) {
					if (itemFile.isDirectory()) {
						if (isRecursive) {
							Logger.logError("删除子目录下的文件："	+ itemFile.getAbsolutePath());
							counter += deleteFiles(itemFile, isRecursive);
						} else {
							Logger.logError("子目录下的文件不允许删除："+ itemFile.getAbsolutePath());
						}
					} else {
						// A file that fails to delete is logged and left out of the count.
						if (itemFile.delete()) {
							counter++;
						} else {
							Logger.logError("删除文件失败："	+ itemFile.getAbsolutePath());
						}
					}
				}
			} else {
				// When a plain file is passed instead of a directory, that file itself is deleted.
				if (file.delete()) {
					counter++;
				} else {
					Logger.logError("删除文件失败："	+ file.getAbsolutePath());
				}
			}
			Logger.logError("删除" + file.getPath() + "下文件共："+ counter + "个");
		} else {
			Logger.logWarning("SDCard不可用，或目标目录、文件不存在");
		}
		return counter;
	}
	
	/**
	 * 删除指定目录下的过期文件
	 * 
	 * @param file,File类型，目标目录或文件
	 * @param isRecursive 
	 * 			true:递归删除，即删除指定目录下的子目录及其中的过期文件
	 * 			false：不递归删除，即不删除指定目录下的子目录及其中的过期文件
	 * @param millisHistory 过期阀值，即如果文件最近修改时间是millisNow-millisHistory之前则去删除，否则不删除
	 * @return int：删除的文件个数
	 */
	public static int deleteExpiredFiles(File file, boolean isRecursive, long millisHistory) {
		int counter = 0;

		if (isSdCardMounted() && file.exists()) {
			// Taken once per call, so every file in this directory is aged against the same
			// instant; each recursive call takes its own time.
			final long millisNow = System.currentTimeMillis();

			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File itemFile : files) {
					if (itemFile.isDirectory()) {
						if (isRecursive) {
							Logger.logError("删除子目录下的过期文件：" + itemFile.getAbsolutePath());
							counter += deleteExpiredFiles(itemFile, isRecursive, millisHistory);
						} else {
							Logger.logError("子目录下的过期文件不允许删除："+ itemFile.getAbsolutePath());
						}
					} else {
						// 检查文件是否过期
						if(millisNow - itemFile.lastModified() > millisHistory ){
							// A file is deleted only when its age strictly exceeds millisHistory.
							// With 30 minutes (1,800,000 ms), a file modified 31 minutes ago
							// (1,860,000 ms) is removed, while one exactly 30 minutes old is kept.
							if (itemFile.delete()) {
								counter++;
							} else {
								Logger.logError("删除过期文件失败：" + itemFile.getAbsolutePath());
							}
						}else{	
							Logger.logError("文件未过期：" + itemFile.getAbsolutePath());
						}
					}
				}
			} else {
				// 检查文件是否过期
				if(millisNow - file.lastModified() > millisHistory ){
					// A single file argument follows the same strict age rule as the files inside
					// a directory.
					if (file.delete()) {
						counter++;
					} else {
						Logger.logError("删除过期文件失败：" + file.getAbsolutePath());
					}
				}else{	
					Logger.logError("文件未过期：" + file.getAbsolutePath());
				}
				
			}
			Logger.logError("删除" + file.getPath() + "下过期文件共："+ counter + "个");
		} else {
			Logger.logWarning("SDCard不可用，或目标目录、文件不存在");
		}
		return counter;
	}

	/**
	 * 清理应用缓存，即Android/data/yourpackename/cache目录下的过期文件，默认30分钟过期
	 * 多数情况下获取到的getExternalCacheDir()路径是/sdcard/Android/data/<application package>/cache/
	 * @param context
	 */
	public static void clearExpiredExternalCache(Context context) {
		// 1*30*60*1000 = 1,800,000 ms, i.e. 30 minutes, applied recursively. A null context does
		// nothing.
		if (context != null)
			deleteExpiredFiles(context.getExternalCacheDir(),true,1*30*60*1000);
	}
	
	/**
	 * 判断SDCard是否可用
	 * @return
	 */
	public static boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts, so storage that is mounted read-only is treated as
		// unavailable.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 判断SDCard剩余空间是否大于给定空间zise,且移除SDCard剩余空间50M之后，空间是否大于给定空间。
	 * @param size long
	 */
	public static boolean hasFreeSpaceAbove(long size) {
		boolean hasFreeSpaceAbove = false;

		if(SdCardUtil.isSdCardMounted()){
			Logger.logError("sdcard freeSize/totalSize= " + SdCardUtil.getStorageInfo());

			// Requires more than 52,428,800 bytes (50 MiB) to remain after size is taken. With 100
			// MiB free, size 40 MiB leaves 60 MiB and returns true; size 60 MiB leaves 40 MiB and
			// returns false.
			if (SdCardUtil.getFreeSize() - size > 52428800L) {
				hasFreeSpaceAbove = true;
			}
		}
		return hasFreeSpaceAbove;
	}
	
	/**
	 * 判断SDCard剩余空间是否大于0M,且移除SDCard剩余空间50M之后，空间依然是大于0M
	 */
	public static boolean hasFreeSpace(){
		// With size 0, this is true only when more than 50 MiB is free.
		return hasFreeSpaceAbove(0);
	}
	
	/**
	 * 创建文件目录
	 * @param file
	 * @param isSubDirSupported, true: 支持子目录创建; false：不支持子目录创建
	 */
	public static boolean createDir(File file,boolean isSubDirSupported){
		boolean isCreated = false;
		
		if (!isSdCardMounted()) // SD卡不可用
			Logger.logWarning("SDCard不可用");
		else {
			// An existing path returns false, so false does not by itself mean that the directory
			// is missing.
			if (!file.exists()) {
				if(isSubDirSupported){
					// mkdirs also creates missing parents, whereas mkdir fails when the parent
					// does not exist.
					isCreated = file.mkdirs();
					Logger.logError("支持创建多级目录,目录创建成功："+ isCreated);
				}else{
					isCreated = file.mkdir();
					Logger.logError("不支持创建多级目录,目录创建成功："+ isCreated);
				}
			} else {
				Logger.logError("已存在，无需创建:" + file.getAbsolutePath());
			}
		}
		return isCreated;
	}
	
	/**
	 * 获取SDCard的剩余空间 
	 * @return 返回字节
	 */
	public static long getFreeSize() {
		long freeSize = 0;
		
		if (isSdCardMounted()) {
			File SDpath = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(SDpath.getPath());
			// Both factors are cast to long before multiplying. 4096-byte blocks × 1,000,000
			// blocks = 4,096,000,000, which would overflow an int.
			freeSize = (long) fs.getBlockSize()
					* (long) fs.getAvailableBlocks();
		}
		return freeSize;
	}

	/**
	 * 获取SDCard的总空间 
	 * @return 返回字节
	 */
	public static long getTotalSize() {
		long totalSize = 0;
		
		if (isSdCardMounted()) {
			File SDpath = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(SDpath.getPath());
			// Same long arithmetic as getFreeSize, but using the total block count instead of the
			// available blocks.
			totalSize = (long) fs.getBlockSize()
					* (long) fs.getBlockCount();
		}
		return totalSize;
	}
	
	/**
	 * 获取SDCard的可用空间与总空间
	 * @return 格式化后的"可用空间/总空间"
	 */
	public static String getStorageInfo() {
		// Formats free space before total space, joined by "/"; each size is read from StatFs
		// again.
		String ratio = StringUtils.formatSize(getFreeSize())+"/"+StringUtils.formatSize(getTotalSize());
		
		return ratio;
	}
	
	/*
	 * 清理过期的缓存目录，过期时间为30分钟
	 */
	public static void clearExpiredCacheDir() {
		// Recursively removes files older than 30 minutes from the temporary cache.
		deleteExpiredFiles(new File(AppConfig.TEMP_CACHE_DIR),true, 30*1000*60);
	}
	
	/*
	 * 清理所有缓存目录
	 */
	public static void clearCacheDirs() {
		// CACHE_DIR loses only its top-level files, while TEMP_CACHE_DIR is emptied through all
		// its subdirectories.
		deleteFiles(new File(AppConfig.CACHE_DIR),false);
		deleteFiles(new File(AppConfig.TEMP_CACHE_DIR),true);
	}
	
	/**
	 * Passes true to createDir so missing parents are created; the results are ignored, and
	 * existing directories are left alone.
	 */
	public static void createAppDirs() {
		SdCardUtil.createDir(new File(AppConfig.CACHE_DIR),true);
		SdCardUtil.createDir(new File(AppConfig.TEMP_CACHE_DIR),true);
		SdCardUtil.createDir(new File(AppConfig.DATA_DIR),true);
		SdCardUtil.createDir(new File(AppConfig.FILES_DIR),true);
		SdCardUtil.createDir(new File(AppConfig.EXTRA_DIR),true);
	}
}
