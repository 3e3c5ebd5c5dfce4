/*
 * Converts DownloadState for the database library: values are stored as the enum's integer value
 * and read back with DownloadState.fromValue. fromString instead parses an enum constant name and
 * maps null to null.
 */
package com.m1905.mobilefree.download;

import android.database.Cursor;

import com.m1905.lib.db.converter.ColumnConverter;
import com.m1905.lib.db.sqlite.ColumnType;
import com.m1905.lib.http.DownloadState;

/** 以整数值存取DownloadState */
class DownloadStateConverter implements ColumnConverter {

	final DownloadManager2 manager;
	DownloadStateConverter(DownloadManager2 manager) {
		super();
		this.manager = manager;
	}

	@Override
	public ColumnType getColumnType() {
		return ColumnType.INTEGER;
	}

	public DownloadState readState(Cursor cursor, int index) {
		return DownloadState.fromValue(cursor.getInt(index));
	}

	public DownloadState parseState(String str) {
		return str == null ? null : DownloadState.valueOf(str);
	}

	/**
	 * value must be non-null, because getValue is called on it directly.
	 */
	public Object toDbValue(DownloadState value) {
		return value.getValue();
	}

	@Override
	public Object toColumnValue(Object value) {
		return toDbValue((DownloadState) value);
	}

	@Override
	public Object fromCursor(Cursor cursor, int index) {
		return readState(cursor, index);
	}

	@Override
	public Object fromString(String str) {
		return parseState(str);
	}

}
