/*
 * Opens the SQLite database that holds downloaded ad records, in one table of autoincrement id,
 * material type, material address and ad JSON. Every constructor chains down to the four-argument
 * one, so the shortest form uses the file "ad.db", version 1 and the default cursor factory.
 */
package com.m1905.mobilefree.ad.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper {

	public AdDatabaseHelper(Context context) {
		this(context, "ad.db");
	}

	public AdDatabaseHelper(Context context, String name) {
		this(context, name, 1);
	}


	public AdDatabaseHelper(Context context, String name,
			int version) {		
		this(context, name, null, version);
	}

	public AdDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder command = new StringBuilder("create table ");
		command.append("TAB_AD_DOWNLOAD")
		.append("(")
		.append("_id integer primary key autoincrement ")
		.append(", ")
		.append("mtrType integer not null ")
		.append(", ")
		.append("mtrAddr text not null")
		.append(", ")
		.append("adJson text not null ")
		.append(")");
		db.execSQL(command.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		// A version change drops the table and rebuilds it, so all stored records are lost on
		// upgrade.
		db.execSQL("drop table IF exists TAB_AD_DOWNLOAD");
		onCreate(db);
	}

}
