/*
 * Maps entity objects to SQLite rows through reflection, with one Table per class, built and
 * created in the database the first time any method meets that class. The Table lists the mapped
 * fields with their ColumnConverter, turns an object into ContentValues for insert and replace,
 * and builds objects back from cursor rows. saveAll runs save, and through it insert, inside one
 * transaction while it holds the Database's lock.
 */
package com.m1905.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.m1905.lib.db.annotation.Ignore;
import com.m1905.lib.db.converter.ColumnConverter;
import com.m1905.lib.db.converter.ColumnConverters;
import com.m1905.lib.db.sqlite.Selector;
import com.m1905.lib.exception.ApiException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores objects in SQLite. Each entity class has a table named after it, made when first used,
 * with a column for each field (not static, transient or @Ignore) and its field "id" as the
 * autoincrement key. An id of 0 means the object is not stored yet.
 */
public class Database {

    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

    private Database(SQLiteDatabase db) {
        this.db = db;
    }

    public static Database create(Context context, String name, int version, UpgradeListener listener) {
        Database database = new Database(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
        // getVersion reads SQLite's user_version, which is 0 for a new file; then the version is
        // only set and the listener is not called. The listener also runs when the stored version
        // is higher than the one asked for.
        int oldVersion = database.db.getVersion();
        if (oldVersion != version) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(database, oldVersion, version);
            }
            database.db.setVersion(version);
        }
        return database;
    }

    public synchronized <T> List<T> findAll(Selector<T> selector) throws ApiException {
        Table table = table(selector.getType());
        List<T> list = new ArrayList<T>();
        // The table name is quoted; the where text comes from Selector, with its value bound as a
        // ? argument.
        String sql = "SELECT * FROM \"" + table.name + "\"" + (selector.getWhere() == null ? "" : " WHERE " + selector.getWhere());
        try {
            Cursor cursor = db.rawQuery(sql, selector.getArgs());
            try {
                while (cursor.moveToNext()) {
                    // cast only checks the type, since read already builds an instance of the
                    // selector's class.
                    list.add(selector.getType().cast(table.read(cursor)));
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            throw new ApiException(e);
        }
        return list;
    }

    /** Adds the object as a new row and gives it the row's id. */
    public synchronized void insert(Object entity) throws ApiException {
        Table table = table(entity.getClass());
        try {
            // The id is left out of the values so AUTOINCREMENT picks it; the returned row id is
            // written back, after which save replaces instead of inserting.
            long id = db.insertOrThrow(table.name, null, table.values(entity, false));
            table.setId(entity, id);
        } catch (SQLException e) {
            throw new ApiException(e);
        }
    }

    /** Inserts an object that has no id yet, else replaces the row with its id. */
    public synchronized void save(Object entity) throws ApiException {
        Table table = table(entity.getClass());
        if (table.getId(entity) == 0) {
            insert(entity);
            return;
        }
        try {
            // REPLACE with the id overwrites the row that has that id, or adds one with that id if
            // none exists.
            db.replaceOrThrow(table.name, null, table.values(entity, true));
        } catch (SQLException e) {
            throw new ApiException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws ApiException {
        save(entity);
    }

    public synchronized void saveAll(List<?> entities) throws ApiException {
        // If save throws, setTransactionSuccessful is skipped and endTransaction rolls back every
        // row of the list; the nested synchronized calls work because the lock is reentrant.
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void delete(List<?> entities) throws ApiException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                Table table = table(entity.getClass());
                // Rows are matched by id only; an object with id 0 matches no row, since
                // AUTOINCREMENT ids start at 1, and the deleted objects keep their ids.
                db.delete(table.name, "\"" + table.id.getName() + "\" = ?", new String[] { String.valueOf(table.getId(entity)) });
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new ApiException(e);
        } finally {
            db.endTransaction();
        }
    }

    private Table table(Class<?> type) throws ApiException {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            // IF NOT EXISTS keeps an earlier table as it is: a field added to the class since then
            // has no column, so read leaves it at its default while insert and save fail with
            // ApiException.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (\"")
                    .append(table.id.getName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<Field, ColumnConverter> column : table.columns.entrySet()) {
                sql.append(", \"").append(column.getKey().getName()).append("\" ").append(column.getValue().getColumnType());
            }
            try {
                db.execSQL(sql.append(")").toString());
            } catch (SQLException e) {
                throw new ApiException(e);
            }
            // Cached only after CREATE succeeds, so a failed create is tried again on the next
            // call.
            tables.put(type, table);
        }
        return table;
    }

    /** How the fields of one entity class map to the columns of its table. */
    private static final class Table {
        final String name;
        final Class<?> type;
        Field id;
        final Map<Field, ColumnConverter> columns = new LinkedHashMap<Field, ColumnConverter>();

        Table(Class<?> type) throws ApiException {
            this.type = type;
            // The simple name, so classes of the same name in different packages share one table.
            name = type.getSimpleName();
            // Only fields the class declares itself are mapped, not inherited ones; the
            // LinkedHashMap keeps them in the order found, which the CREATE statement and the
            // values follow.
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                // The field named id becomes the key whatever its type, though getId later casts
                // its value to Number.
                if (field.getName().equals("id")) {
                    id = field;
                    continue;
                }
                ColumnConverter converter = ColumnConverters.get(field.getType());
                if (converter == null) {
                    throw new ApiException("no column converter for " + field.getType().getName() + " " + field.getName());
                }
                columns.put(field, converter);
            }
            if (id == null) {
                throw new ApiException(name + " has no id field");
            }
        }

        long getId(Object entity) throws ApiException {
            try {
                return ((Number) id.get(entity)).longValue();
            } catch (IllegalAccessException e) {
                throw new ApiException(e);
            }
        }

        void setId(Object entity, long value) throws ApiException {
            try {
                // Field.set unboxes and widens but does not narrow, so a long cannot go into an
                // int field and is cast first.
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) value);
                } else {
                    id.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new ApiException(e);
            }
        }

        ContentValues values(Object entity, boolean withId) throws ApiException {
            ContentValues values = new ContentValues();
            // Only replace passes the id; insert leaves it out for AUTOINCREMENT.
            if (withId) {
                values.put(id.getName(), getId(entity));
            }
            try {
                for (Map.Entry<Field, ColumnConverter> column : columns.entrySet()) {
                    Object value = column.getKey().get(entity);
                    value = value == null ? null : column.getValue().toColumnValue(value);
                    String key = column.getKey().getName();
                    if (value == null) {
                        values.putNull(key);
                    } else if (value instanceof Number) {
                        values.put(key, ((Number) value).longValue());
                    } else {
                        values.put(key, value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new ApiException(e);
            }
            return values;
        }

        Object read(Cursor cursor) throws ApiException {
            try {
                // An entity needs a constructor without parameters, of any access.
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                setId(entity, cursor.getLong(cursor.getColumnIndexOrThrow(id.getName())));
                for (Map.Entry<Field, ColumnConverter> column : columns.entrySet()) {
                    // A column missing from the cursor, or a null value, leaves the field as the
                    // constructor set it.
                    int index = cursor.getColumnIndex(column.getKey().getName());
                    Object value = index < 0 ? null : column.getValue().fromCursor(cursor, index);
                    if (value != null) {
                        column.getKey().set(entity, value);
                    }
                }
                return entity;
            } catch (Exception e) {
                throw new ApiException(e);
            }
        }
    }
}
