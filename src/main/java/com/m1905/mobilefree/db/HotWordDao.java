/*
 * Reads and writes search history rows through DbHelper, opening a database for each call and
 * closing it, with any cursor, before returning, so calls can come in any order. getAll lists rows
 * newest first; contains, insert and update work by exact title, letting a caller choose between
 * updating an existing keyword and adding a new row. deleteOldest trims the single row with the
 * smallest search_time, and deleteAll empties the table.
 */
package com.m1905.mobilefree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.m1905.mobilefree.dao.HotWords;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history in tab_history_search of 1905.db: one row per keyword, newest search first.
 */
public class HotWordDao {

	private DbHelper dbHelper;

	public HotWordDao(Context context) {
		dbHelper = new DbHelper(context);
	}

	public List<HotWords> getAll() {
		List<HotWords> words = new ArrayList<HotWords>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Column order here must match the getString(0), getInt(1) and getLong(2) reads below;
		// reordering the array would misread every row.
		Cursor c = db.query("tab_history_search", new String[] { "title", "num", "search_time" }, null, null,
				null, null, "search_time desc");
		while (c.moveToNext()) {
			words.add(new HotWords(c.getString(0), c.getInt(1), c.getLong(2)));
		}
		c.close();
		db.close();
		return words;
	}

	public boolean contains(String title) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matching is exact and case-sensitive as SQLite compares text; the title is bound as an
		// argument, not pasted into the SQL.
		Cursor c = db.query("tab_history_search", new String[] { "_id" }, "title = ?", new String[] { title },
				null, null, null);
		// moveToFirst is true when at least one row matched, so an empty table returns false.
		boolean found = c.moveToFirst();
		c.close();
		db.close();
		return found;
	}

	public void insert(HotWords word) {
		ContentValues values = new ContentValues();
		values.put("title", word.getTitle());
		values.put("num", word.getNum());
		values.put("search_time", word.getSearchTime());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// No duplicate check: inserting a title that already exists adds a second row, which is
		// why contains is there.
		db.insert("tab_history_search", null, values);
		db.close();
	}

	public void update(String title, int num, long searchTime) {
		ContentValues values = new ContentValues();
		values.put("num", num);
		values.put("search_time", searchTime);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Changes every row with this title; if none matches, nothing is written and no row is
		// added.
		db.update("tab_history_search", values, "title = ?", new String[] { title });
		db.close();
	}

	/** Removes the word searched longest ago. */
	public void deleteOldest() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The subquery picks exactly one _id, so only one row goes even when several share the
		// oldest search_time; on an empty table nothing is deleted.
		db.delete("tab_history_search",
				"_id = (select _id from tab_history_search order by search_time asc limit 1)", null);
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("tab_history_search", null, null);
		db.close();
	}
}
