/*
 * Puts SQLite access behind an interface that mirrors the Android database calls: raw SQL, queries
 * that return cursors, several insert variants, updates, deletes, transaction control and closing.
 * Of all these, only the two execSQL overloads and insertOrThrow declare the package's unchecked
 * SQL exception.
 */
package com.torrotra.android.framework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Interface for SQLiteDatabase.
 */
public interface ISQLiteDatabase {

    void execSQL(String sql) throws SymphonySQLException;

    void execSQL(String sql, Object[] bindArgs) throws SymphonySQLException;

    Cursor rawQuery(String sql, String[] selectionArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    long insertWithOnConflictReplace(String table, String nullColumnHack, ContentValues values);

    long insertWithOnConflictIgnore(String table, String nullColumnHack, ContentValues values);

    long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SymphonySQLException;

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    void close();

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    boolean isOpen();

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);
}
