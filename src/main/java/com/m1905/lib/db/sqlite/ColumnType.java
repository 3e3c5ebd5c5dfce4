/*
 * The SQL column types that a ColumnConverter can declare for a field.
 */
package com.m1905.lib.db.sqlite;

public enum ColumnType {
    INTEGER, TEXT
}
