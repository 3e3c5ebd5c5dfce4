package com.m1905.mobilefree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		// Opens the default database file at schema version 3; raising that number makes onUpgrade
		// run on the next open.
		this(context, "1905.db", null, 3);
	}

	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createRecordTable(db);
		createSyncRecordTable(db);
		createTabHistorySearchTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored row, because the tables are dropped before
		// onCreate recreates them empty.
		db.execSQL("drop table if exists record");
		db.execSQL("drop table if exists sync_record");
		db.execSQL("drop table if exists tab_history_search");
		onCreate(db);
	}

	protected void createRecordTable(SQLiteDatabase db) {
		// The composite primary key allows a film only once per user per bucket, so inserting the
		// same triple a second time fails.
		db.execSQL("create table record(filmid varchar(50) not null, user_id varchar(50) not null, type integer , title text , mdb_id varchar(50) , img_path text , img_horizontal_path text , play_url text , watch_time text , score text , bmonth integer , create_time text , terminal text , bucket text not null, op text , primary key(filmid,user_id,bucket))");
	}

	protected void createSyncRecordTable(SQLiteDatabase db) {
		db.execSQL("create table sync_record(filmid varchar(50) , user_id varchar(50) , type integer , title text , mdb_id varchar(50) , img_path text , img_horizontal_path text , play_url text , watch_time text , score text , bmonth integer , create_time text , terminal text , bucket text , op text , primary key(filmid,user_id,bucket))");
	}
	
	protected void createTabHistorySearchTable(SQLiteDatabase db)
	{
		db.execSQL("create table tab_history_search(_id integer primary key autoincrement , title varchar(50) , search_time long , num integer)");
	}

}
