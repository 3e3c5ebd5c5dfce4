/*
 * Handles ad material files kept in a directory. It prunes stale cached files together with their
 * database records, and checks whether a named file is readable or was modified within a time
 * window.
 */
package com.m1905.mobilefree.ad.download;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.ad.entity.AdRecord;

import java.io.File;
import java.util.List;

public class AdFileUtil {
	public static void clearExpired(Context context, int aType)
	{
		AdRecordDao recordDao = new AdRecordDao(context);
		List<AdRecord> adRecords = recordDao.queryAllExceptLatest(aType);
		for(AdRecord record : adRecords)
		{
			File file = new File(context.getCacheDir(), record.getMtrAddr());
			if(file != null && file.exists())
			{
				try
				{
					// The record is removed only after its file is gone, so a delete that fails or
					// throws keeps the record, and the file is tried again on the next call.
					if(file.delete())
					{
						recordDao.delete(record);
					}
				}catch(Exception e)
				{
					
				}
			}else
			{
				// A record whose file is already missing is dropped at once.
				recordDao.delete(record);
			}
		}
	}
	
	public static boolean isReadableFile(String filepath, String filename)
	{
		boolean isReadable = false;
		if(!TextUtils.isEmpty(filename))
		{
			File file = new File(filepath, filename);						
			if(file != null && file.exists()
					 && file.canRead()) 
			{
				isReadable = true;
			}
		}
		return isReadable;	
	}
	
	/**
	 * 文件是否在N秒内下载
	 */
	public static boolean isFileNewerThan(String filepath, String filename, long seconds)
	{
		boolean isFresh = false;
		if(!TextUtils.isEmpty(filename))
		{
			File file = new File(filepath, filename);						
			// File age is measured in milliseconds, so seconds is scaled by 1000: a file modified
			// 120 s ago passes for seconds = 300 but not for 100.
			if(file != null && file.exists()
					 && file.canRead()
					 && (System.currentTimeMillis() - file.lastModified()) <= 1000 * seconds) 
			{
				isFresh = true;
			}
		}
		return isFresh;
	}
	
	public static boolean isFileRecent(String filepath, String filename)
	{
		// 30 * 60 = 1800 seconds, so a file counts as recent when it was modified within the last
		// half hour.
		return isFileNewerThan(filepath, filename, 30 * 60);
	}
}
