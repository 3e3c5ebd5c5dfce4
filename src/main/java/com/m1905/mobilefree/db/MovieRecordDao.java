/*
 * Stores a user's collected films and play history as rows of the record table, split by a bucket
 * of collect or playlog, and can mirror each change into sync_record with an op of add or del. The
 * public save methods first look for an existing row and then update it or insert a new one. The
 * protected insertRecord, updateRecord, deleteRecord, existsRecord and queryRecords build their
 * SQL from a table name, a user id, a bucket and an optional op and film id. Each of these helpers
 * opens the database, works inside a transaction and closes it before returning, and they are
 * synchronized on the DAO instance.
 */
package com.m1905.mobilefree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieRecordDao
{

    /**
     * One helper is created per DAO; each data method reopens the database through it and closes
     * it again.
     */
    private DbHelper dbHelper;

    public MovieRecordDao(Context context)
    {
        dbHelper = new DbHelper(context);
    }

    protected boolean addSyncRecord(BaseMovie movie, String userid, String bucket)
    {
        return insertRecord("sync_record", movie, userid, bucket);
    }

    /**
     * Upserts the sync_record row for this film, user and bucket with the given op. The lookup
     * passes a null op, so it matches any op, and a later del overwrites an earlier add for the
     * same film instead of sitting beside it. Returns false without writing when any argument is
     * empty.
     */
    protected boolean saveSyncRecord(BaseMovie movie, String userid, String bucket, String op)
    {
        if (movie == null || TextUtils.isEmpty(movie.getFilmid()) || TextUtils.isEmpty(userid) || TextUtils.isEmpty(bucket) || TextUtils.isEmpty(op))
        {
            return false;
        }

        // This changes the caller's object, and it is the only way op reaches the row, because
        // insertRecord and updateRecord read op from the movie.
        movie.setOp(op);
        boolean flag = removeSyncRecord(userid, bucket, null, movie.getFilmid());
        if (flag)
        {
            return updateSyncRecord(movie, userid, bucket);
        } else
        {
            return addSyncRecord(movie, userid, bucket);
        }
    }
    
    /**
     * 新建一条收藏记录
     * @param movie   收藏的数据
     * @param userid  用户id
     * @param sync     是否同步到服务端
     */
    public boolean addCollect(BaseMovie movie, String userid, boolean sync)
    {
        boolean flag = insertRecord("record", movie, userid, "collect");
        // The sync copy is written only after the local insert succeeds, so a failed insert, such
        // as a duplicate key, leaves sync_record untouched.
        if (sync && flag)
        {
            saveSyncRecord(movie, userid, "collect", "add");
        }
        return flag;
    }

    /**
     * Writes one row from the movie's fields, with userid and bucket supplied by the caller.
     * SQLiteDatabase.insert returns -1 on a constraint failure, such as an existing (filmid,
     * user_id, bucket) key, so that case gives false instead of an exception.
     */
    protected synchronized boolean insertRecord(String tableName, BaseMovie object, String userid, String bucket)
    {
        long affectedRows = 0L;
        // A null movie or an empty table, user or bucket returns false before the database is
        // opened.
        if (TextUtils.isEmpty(tableName) || object == null || TextUtils.isEmpty(userid) || TextUtils.isEmpty(bucket))
        {
            return affectedRows > 0L;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", userid);
        values.put("filmid", object.getFilmid());
        values.put("type", Integer.valueOf(object.getType()));
        values.put("title", object.getTitle());
        values.put("mdb_id", object.getMovieid());
        values.put("img_path", object.getImg());
        values.put("img_horizontal_path", object.getFlackthumb());
        values.put("play_url", object.getPlayurl());
        values.put("watch_time", Long.valueOf(object.getWatchTime()));
        values.put("score", object.getScore());
        values.put("bmonth", Integer.valueOf(object.getBmonth()));
        // A missing add time falls back to the current time in whole seconds, e.g. 1700000000123
        // ms is stored as "1700000000".
        values.put("create_time", StringUtils.isEmpty(object.getAddtime()) ? String.valueOf(System.currentTimeMillis() / 1000L) : object.getAddtime());
        values.put("terminal", StringUtils.isEmpty(object.getTerminal()) ? "ANDROID" : object.getTerminal());
        values.put("bucket", bucket);
        values.put("op", object.getOp());

        try
        {
            db.beginTransaction();
            affectedRows = db.insert(tableName, null, values);
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            // The database is closed even when insert throws, so every call depends on dbHelper
            // reopening it.
            db.close();
        }
        return affectedRows > 0L;
    }
    /**
     * 根据filmid检测数据
     */
    public boolean hasCollect(String userid, String filmid)
    {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(filmid))
        {
            return false;
        }

        // A null op means a collect row for the film matches whatever op it holds.
        return existsRecord("record", userid, "collect", null, filmid);
    }

    /**
     * Only queries: returns true when sync_record holds a collect row for this user with the given
     * op and film id; no row is deleted.
     */
    public boolean removeCollect(String userid, String op, String filmid)
    {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(op) || TextUtils.isEmpty(filmid))
        {
            return false;
        } else
        {
            return removeSyncRecord(userid, "collect", op, filmid);
        }
    }

    // 检查 sync_record 中是否存在匹配的记录
    protected boolean removeSyncRecord(String userid, String bucket, String op, String filmid)
    {
        // A null op or filmid drops that filter; saveSyncRecord relies on this to find a film's
        // row regardless of op.
        return existsRecord("sync_record", userid, bucket, op, filmid);
    }
    /**
     * 删除一条记录
     */
    protected synchronized boolean deleteRecord(String tableName, String userid, String bucket, String filmid, String op)
    {
        long affectedRows = 0L;

        // An empty table name or user returns false without opening the database.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(userid))
        {
            return affectedRows > 0L;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try
        {
            db.beginTransaction();
            // The clause always starts with user_id and adds " and col=?" for each non-null filter
            // in the order bucket, filmid, op, with whereArgs kept in the same order. For example,
            // bucket "collect" and filmid "42" give "user_id=? and bucket=? and filmid=?" with
            // three args, while a null filmid removes every row of that user and bucket.
            StringBuffer whereClause = new StringBuffer("");
            List whereArgs = new ArrayList();
            whereClause.append("user_id").append("=?");
            whereArgs.add(userid);
            if (bucket != null)
            {
                whereClause.append(" and ").append("bucket").append("=?");
                whereArgs.add(bucket);
            }

            if (filmid != null)
            {
                whereClause.append(" and ").append("filmid").append("=?");
                whereArgs.add(filmid);
            }

            if (op != null)
            {
                whereClause.append(" and ").append("op").append("=?");
                whereArgs.add(op);
            }
            affectedRows = db.delete(tableName, whereClause.toString(), (String[]) whereArgs.toArray(new String[]
            { }));
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            db.close();
        }
        return affectedRows > 0L;
    }

    public boolean removeCollectRecord(String userid, String filmid, boolean sync)
    {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(filmid))
        {
            return false;
        }
        BaseMovie movie = null;
        // The row is read before the delete because nothing is left to copy afterwards; if no row
        // is found, movie stays null and saveSyncRecord returns false without writing.
        if (sync)
        {
            List list = getCollect(userid, filmid);
            if (!list.isEmpty())
            {
                movie = (BaseMovie) list.get(0);
            }
        }

        // The del entry goes to sync_record only when a collect row was actually removed.
        boolean flag = deleteRecord("record", userid, "collect", filmid, null);
        if (sync && flag)
        {
            saveSyncRecord(movie, userid, "collect", "del");
        }
        return flag;
    }

    public List<BaseMovie> getCollect(String userid, String filmid)
    {
        // With filmid null this returns all of the user's collect rows in queryRecords order.
        return queryRecords("record", userid, "collect", null, filmid);
    }

    public List<BaseMovie> getSyncCollect(String userid, String op, String filmid)
    {
        return queryRecords("sync_record", userid, "collect", op, filmid);
    }

    protected boolean updateSyncRecord(BaseMovie object, String userid, String bucket)
    {
        return updateRecord("sync_record", object, userid, bucket);
    }

    public boolean updateCollect(BaseMovie object, String userid, boolean sync)
    {
        // An update that matches a row is recorded in sync_record with op add, the same as a new
        // collect.
        boolean flag = updateRecord("record", object, userid, "collect");
        if (sync && flag)
        {
            saveSyncRecord(object, userid, "collect", "add");
        }
        return flag;
    }

    /**
     * Rewrites the non-key columns of the row identified by the movie's film id, userid and
     * bucket. It never creates a row, and it returns false when nothing matches.
     */
    protected synchronized boolean updateRecord(String tableName, BaseMovie object, String userid, String bucket)
    {
        long affectedRows = 0L;
        if (TextUtils.isEmpty(tableName) || object == null || TextUtils.isEmpty(userid) || TextUtils.isEmpty(bucket))
        {
            return affectedRows > 0L;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(object.getType()));
        values.put("title", object.getTitle());
        values.put("mdb_id", object.getMovieid());
        values.put("img_path", object.getImg());
        values.put("img_horizontal_path", object.getFlackthumb());
        values.put("play_url", object.getPlayurl());
        values.put("watch_time", Long.valueOf(object.getWatchTime()));
        values.put("score", object.getScore());
        values.put("bmonth", Integer.valueOf(object.getBmonth()));
        // An empty add time resets create_time to now, which moves the row to the top of
        // queryRecords ordering.
        values.put("create_time", StringUtils.isEmpty(object.getAddtime()) ? String.valueOf(System.currentTimeMillis() / 1000L) : object.getAddtime());
        values.put("terminal", StringUtils.isEmpty(object.getTerminal()) ? "ANDROID" : object.getTerminal());
        values.put("op", object.getOp());
        try
        {
            db.beginTransaction();
            affectedRows = db.update(tableName, values, "filmid=? and user_id=? and bucket=? ", new String[]
            { object.getFilmid(), userid, bucket });
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            db.close();
        }
        return affectedRows > 0L;
    }

    protected boolean deleteSyncRecord(String userid, String bucket, String filmid, String op)
    {
        return deleteRecord("sync_record", userid, bucket, filmid, op);
    }

    protected synchronized boolean existsRecord(String tableName, String userid, String bucket, String op, String filmid)
    {
        long affectedRows = 0L;

        // An empty table name or user returns false without querying.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(userid))
        {
            return affectedRows > 0L;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try
        {
            db.beginTransaction();
            StringBuffer whereClause = new StringBuffer("");
            List whereArgs = new ArrayList();
            whereClause.append("user_id").append("=?");
            whereArgs.add(userid);
            // Filters are appended in the order bucket, op, filmid; this differs from deleteRecord
            // only in order, which does not change which rows match.
            if (bucket != null)
            {
                whereClause.append(" and ").append("bucket").append("=?");
                whereArgs.add(bucket);
            }

            if (op != null)
            {
                whereClause.append(" and ").append("op").append("=?");
                whereArgs.add(op);
            }

            if (filmid != null)
            {
                whereClause.append(" and ").append("filmid").append("=?");
                whereArgs.add(filmid);
            }
            Cursor cursor = db.query(tableName, null, whereClause.toString(), (String[]) whereArgs.toArray(new String[]
            { }), null, null, null);
            // Only the row count matters, and the cursor is closed before the transaction ends.
            affectedRows = cursor.getCount();
            cursor.close();
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            db.close();
        }
        return affectedRows > 0L;
    }

    public boolean removePlaylog(String userid, String filmid, boolean sync)
    {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(filmid))
        {
            return false;
        }
        BaseMovie movie = null;

        // As in removeCollectRecord, the playlog row is captured before deletion so that its
        // fields can go into the del entry.
        if (sync)
        {
            List list = getPlaylog(userid, filmid);
            if (!list.isEmpty())
            {
                movie = (BaseMovie) list.get(0);
            }
        }

        boolean flag = deleteRecord("record", userid, "playlog", filmid, null);
        if (sync && flag)
        {
            saveSyncRecord(movie, userid, "playlog", "del");
        }

        return flag;
    }

    /**
     * Uses the same filter as existsRecord and maps each matching row to a new BaseMovie. An empty
     * table name or user returns an empty list, not null.
     */
    protected synchronized List<BaseMovie> queryRecords(String tableName, String userid, String bucket, String op, String filmid)
    {
        List result = new ArrayList();

        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(userid))
        {
            return result;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try
        {
            db.beginTransaction();
            StringBuffer whereClause = new StringBuffer("");
            List whereArgs = new ArrayList();
            whereClause.append("user_id").append("=?");
            whereArgs.add(userid);
            if (bucket != null)
            {
                whereClause.append(" and ").append("bucket").append("=?");
                whereArgs.add(bucket);
            }

            if (op != null)
            {
                whereClause.append(" and ").append("op").append("=?");
                whereArgs.add(op);
            }

            if (filmid != null)
            {
                whereClause.append(" and ").append("filmid").append("=?");
                whereArgs.add(filmid);
            }
            // Sorts by create_time descending, compared as text because the column is text, and
            // then by higher rowid first when the times are equal.
            Cursor cursor = db.query(tableName, null, whereClause.toString(), (String[]) whereArgs.toArray(new String[]
            { }), null, null, "create_time DESC , rowid DESC", null);
            while (cursor.moveToNext())
            {
                BaseMovie movie = new BaseMovie();
                movie.setFilmid(cursor.getString(cursor.getColumnIndex("filmid")));
                movie.setUserid(cursor.getString(cursor.getColumnIndex("user_id")));
                movie.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                movie.setType(cursor.getInt(cursor.getColumnIndex("type")));
                movie.setMovieid(cursor.getString(cursor.getColumnIndex("mdb_id")));
                // watch_time is written as a long into a text column and read back with getLong.
                movie.setWatchTime(cursor.getLong(cursor.getColumnIndex("watch_time")));
                movie.setImg(cursor.getString(cursor.getColumnIndex("img_path")));
                movie.setFlackthumb(cursor.getString(cursor.getColumnIndex("img_horizontal_path")));
                // play_url is read into setUrl, while insertRecord and updateRecord take it from
                // getPlayurl.
                movie.setUrl(cursor.getString(cursor.getColumnIndex("play_url")));
                movie.setScore(cursor.getString(cursor.getColumnIndex("score")));
                movie.setBmonth(cursor.getInt(cursor.getColumnIndex("bmonth")));
                movie.setAddtime(cursor.getString(cursor.getColumnIndex("create_time")));
                movie.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
                movie.setBucket(cursor.getString(cursor.getColumnIndex("bucket")));
                movie.setOp(cursor.getString(cursor.getColumnIndex("op")));
                result.add(movie);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            db.close();
        }
        return result;
    }

    /**
     * 存储已收藏的东西
     */
    public boolean saveCollect(BaseMovie movie, String userid, boolean sync)
    {
        if (movie == null || TextUtils.isEmpty(userid))
        {
            return false;
        }
        // An existing collect row for the film leads to an update, otherwise an insert, so
        // repeated saves keep one row; the sync copy follows whichever path succeeds.
        if (hasCollect(userid, movie.getFilmid()))
        {
            return updateCollect(movie, userid, sync);
        } else
        {
            return addCollect(movie, userid, sync);
        }
    }

    public boolean deleteCollect(String userid, String filmid)
    {
        // No argument checks here: a null filmid drops the film filter and deletes every collect
        // row of the user.
        return deleteRecord("record", userid, "collect", filmid, null);
    }

    public boolean deleteSyncCollect(String userid, String filmid, String op)
    {
        // All three arguments must be non-empty, and because of the primary key at most one sync
        // row, the film's collect entry with that op, can be removed.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(filmid) || TextUtils.isEmpty(op))
        {
            return false;
        } else
        {
            return deleteSyncRecord(userid, "collect", filmid, op);
        }
    }

    public boolean addPlaylog(BaseMovie movie, String userid, boolean sync)
    {
        // As with collect, the sync entry is written only when the local insert succeeds.
        boolean flag = insertRecord("record", movie, userid, "playlog");
        if (sync && flag)
        {
            saveSyncRecord(movie, userid, "playlog", "add");
        }
        return flag;
    }

    public boolean hasPlaylog(String userid, String filmid)
    {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(filmid))
        {
            return false;
        } else
        {
            return existsRecord("record", userid, "playlog", null, filmid);
        }
    }

    public boolean removeSyncPlaylog(String userid, String op, String filmid)
    {
        // Only queries sync_record for a playlog row with this op and film id; nothing is removed.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(op) || TextUtils.isEmpty(filmid))
        {
            return false;
        } else
        {
            return removeSyncRecord(userid, "playlog", op, filmid);
        }
    }

    public List<BaseMovie> getPlaylog(String userid, String filmid)
    {
        return queryRecords("record", userid, "playlog", null, filmid);
    }

    public List<BaseMovie> getSyncPlaylog(String userid, String op, String filmid)
    {
        return queryRecords("sync_record", userid, "playlog", op, filmid);
    }

    public boolean updatePlaylog(BaseMovie object, String userid, boolean sync)
    {
        // A successful playlog update is mirrored into sync_record with op add.
        boolean flag = updateRecord("record", object, userid, "playlog");
        if (sync && flag)
        {
            saveSyncRecord(object, userid, "playlog", "add");
        }
        return flag;
    }

    public long getWatchTime(String userid, String filmid)
    {
        // Takes the first row in queryRecords order. With a film id, the primary key allows at
        // most one match; with a null filmid, it is the playlog row with the latest create_time.
        // Returns 0 when nothing matches or userid is empty.
        List list = getPlaylog(userid, filmid);
        long result = 0L;
        if (!list.isEmpty())
        {
            result = ((BaseMovie) list.get(0)).getWatchTime();
        }
        return result;
    }
    /**
     * 保存一条播放记录，已存在则更新
     */
    public boolean savePlaylog(BaseMovie movie, String userid, boolean sync)
    {
        // Unlike saveCollect, an empty film id is rejected before any lookup.
        if (movie == null || TextUtils.isEmpty(userid) || TextUtils.isEmpty(movie.getFilmid()))
        {
            return false;
        }

        if (hasPlaylog(userid, movie.getFilmid()))
        {
            return updatePlaylog(movie, userid, sync);
        } else
        {
            return addPlaylog(movie, userid, sync);
        }
    }

    public boolean deleteSyncPlaylog(String userid, String filmid, String op)
    {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(filmid) || TextUtils.isEmpty(op))
        {
            return false;
        } else
        {
            return deleteSyncRecord(userid, "playlog", filmid, op);
        }
    }

    public boolean deletePlaylog(String userid, String filmid)
    {
        // A null filmid clears the user's whole play history in record, and sync_record is not
        // touched.
        return deleteRecord("record", userid, "playlog", filmid, null);
    }
}
