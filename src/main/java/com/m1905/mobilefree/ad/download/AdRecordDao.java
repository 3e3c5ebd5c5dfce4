/*
 * Stores, reads and deletes ad download records in the TAB_AD_DOWNLOAD table through
 * AdDatabaseHelper. Each method is synchronized on the instance, opens the database itself, wraps
 * its work in a transaction and closes the database in finally. Calls therefore need no setup
 * order, but separate instances do not lock against each other.
 */
package com.m1905.mobilefree.ad.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.m1905.mobilefree.ad.entity.AdRecord;

import java.util.ArrayList;
import java.util.List;

public class AdRecordDao {
	private AdDatabaseHelper dbHelper;
	
	public AdRecordDao(Context context) {
		dbHelper = new AdDatabaseHelper(context);
	}
	
	/**
	 * The highest _id of the given type is taken as the newest record; returns null when the type
	 * has no rows.
	 */
	public synchronized AdRecord queryLatest(int mtrType)
	{
		AdRecord record = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try
		{
			db.beginTransaction();			
			Cursor cursor = db.rawQuery("select * from TAB_AD_DOWNLOAD where mtrType= ? order by _id desc limit 1", 
					new String[]{String.valueOf(mtrType)});
			if(cursor != null
					&& cursor.moveToNext())
			{
				record = new AdRecord();
				record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				record.setMtrType(cursor.getInt(cursor.getColumnIndex("mtrType")));
				record.setAdJson(cursor.getString(cursor.getColumnIndex("adJson")));
				record.setMtrAddr(cursor.getString(cursor.getColumnIndex("mtrAddr")));
			}
			cursor.close();
			db.setTransactionSuccessful();
		}finally
		{
			db.endTransaction();
			db.close();
		}
		return record;
	}

	
	public synchronized void delete(AdRecord record)
	{
		if(record != null)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try
			{
				db.beginTransaction();				
				// Rows are matched by _id alone, so the record must carry the id read from the
				// database.
				db.delete("TAB_AD_DOWNLOAD", "_id = ?", new String[]{String.valueOf(record.getId())});
				db.setTransactionSuccessful();
			}finally
			{
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * Returns every record of the type except the one with the highest _id. For example, with ids
	 * 3, 5 and 9 of type 2 it yields 3 and 5; a single row or no row gives an empty list.
	 */
	public synchronized List<AdRecord> queryAllExceptLatest(int mtrType)
	{
		List<AdRecord> adRecords = new ArrayList<AdRecord>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try
		{
			db.beginTransaction();			
			// The type is bound twice, once for the outer filter and once for the max(_id)
			// subquery.
			Cursor cursor = db.rawQuery("select * from TAB_AD_DOWNLOAD where mtrType= ? and _id!= "
					+ "(select max(_id) from TAB_AD_DOWNLOAD where mtrType= ? )", 
					new String[]{String.valueOf(mtrType), String.valueOf(mtrType)});
			if(cursor != null)
			{
				while(cursor.moveToNext())
				{
					AdRecord record = new AdRecord();
					record.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					record.setMtrType(cursor.getInt(cursor.getColumnIndex("mtrType")));
					record.setAdJson(cursor.getString(cursor.getColumnIndex("adJson")));
					record.setMtrAddr(cursor.getString(cursor.getColumnIndex("mtrAddr")));
					
					adRecords.add(record);
				}
				cursor.close();
			}
			db.setTransactionSuccessful();
		}finally
		{
			db.endTransaction();
			db.close();
		}
		return adRecords;
	}
	
	public synchronized void insert(AdRecord record)
	{
		// _id is left out so SQLite assigns the next autoincrement value, which makes the newest
		// insert the one queryLatest returns.
		ContentValues values = new ContentValues();
		values.put("mtrType", record.getMtrType());
		values.put("mtrAddr", record.getMtrAddr());
		values.put("adJson", record.getAdJson());
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try
		{
			db.beginTransaction();			
			db.insert("TAB_AD_DOWNLOAD", null, values);			
			db.setTransactionSuccessful();
		}finally
		{
			db.endTransaction();
			db.close();
		}
	}

}
