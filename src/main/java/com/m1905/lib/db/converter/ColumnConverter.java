package com.m1905.lib.db.converter;

import android.database.Cursor;

import com.m1905.lib.db.sqlite.ColumnType;

/** Stores values of one field type in a column and reads them back. */
public interface ColumnConverter {

    ColumnType getColumnType();

    Object toColumnValue(Object value);

    Object fromCursor(Cursor cursor, int index);

    Object fromString(String str);
}
