/*
 * Keeps a ColumnConverter for each field type, filled with one Basic per built-in type when the
 * class loads; register adds or replaces an entry, and Table looks converters up through get.
 */
package com.m1905.lib.db.converter;

import android.database.Cursor;

import com.m1905.lib.db.sqlite.ColumnType;

import java.util.HashMap;
import java.util.Map;

/** The converter for each field type: built in for int, long, boolean and String, else registered. */
public class ColumnConverters {

    private static final Map<Class<?>, ColumnConverter> converters = new HashMap<Class<?>, ColumnConverter>();

    static {
        for (Class<?> type : new Class<?>[] { int.class, Integer.class, long.class, Long.class, boolean.class,
                Boolean.class, String.class }) {
            converters.put(type, new Basic(type));
        }
    }

    public static synchronized void register(Class<?> type, ColumnConverter converter) {
        // A converter registered for a built-in type replaces its Basic.
        converters.put(type, converter);
    }

    public static synchronized ColumnConverter get(Class<?> type) {
        return converters.get(type);
    }

    private static final class Basic implements ColumnConverter {
        private final Class<?> type;

        Basic(Class<?> type) {
            this.type = type;
        }

        @Override
        public ColumnType getColumnType() {
            // Booleans get INTEGER columns too, since toColumnValue stores them as 1 or 0.
            return type == String.class ? ColumnType.TEXT : ColumnType.INTEGER;
        }

        @Override
        public Object toColumnValue(Object value) {
            return value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
        }

        @Override
        public Object fromCursor(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            // The value is read as text and parsed: an integer column gives "42", which fromString
            // turns into 42 for an int field.
            return fromString(cursor.getString(index));
        }

        @Override
        public Object fromString(String str) {
            if (str == null || type == String.class) {
                return str;
            } else if (type == int.class || type == Integer.class) {
                return Integer.valueOf(str);
            } else if (type == long.class || type == Long.class) {
                return Long.valueOf(str);
            }
            // Only "1" and "true" read as true; any other text is false.
            return "1".equals(str) || "true".equals(str);
        }
    }
}
