/*
 * Stands in for a database when none is available. Every method of the ISQLiteDatabase interface
 * does no storage work, records the attempted call through logNullDatabaseAccess, and returns a
 * neutral value: 0 for counts and row ids, false for isOpen, and an empty cursor for queries.
 * Callers therefore get no exception and no data, and the remote log records which method was
 * reached and the call stack that reached it.
 */
package com.torrotra.android.core.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.android.logging.RemoteLogging;

import org.apache.commons.lang.exception.ExceptionUtils;

class DummyISQLiteDatabase implements ISQLiteDatabase {

    public DummyISQLiteDatabase() {
    }

    /**
     * Creates a new Throwable only to capture the current call stack, so each log entry shows the
     * caller that reached the null database. The Throwable is never thrown.
     */
    public static void logNullDatabaseAccess(@NonNull String method) {
        RemoteLogging.log("Attempted to access '%s()' on a null database: %s",
                method, ExceptionUtils.getStackTrace(new Throwable()));
    }

    @Override
    public void beginTransaction() {
        logNullDatabaseAccess("beginTransaction");
    }

    @Override
    public void close() {
        logNullDatabaseAccess("close");
    }

    @Override
    public int delete(final String table, final String whereClause, final String[] whereArgs) {
        logNullDatabaseAccess("delete");
        // Reports zero affected rows, as though nothing matched the where clause.
        return 0;
    }

    @Override
    public void endTransaction() {
        logNullDatabaseAccess("endTransaction");
    }

    @Override
    public void execSQL(final String sql) throws SymphonySQLException {
        // Declared to throw SymphonySQLException but never does. The SQL is discarded after
        // logging.
        logNullDatabaseAccess("execSQL");
    }

    @Override
    public void execSQL(final String sql, final Object[] bindArgs) throws SymphonySQLException {
        logNullDatabaseAccess("execSQL");
    }

    @Override
    public long insert(
            final String table,
            final String nullColumnHack,
            final ContentValues values
    ) {
        logNullDatabaseAccess("insert");
        // Returns 0 as the row id. Nothing is stored.
        return 0;
    }

    @Override
    public long insertOrThrow(
            final String table,
            final String nullColumnHack,
            final ContentValues values
    ) throws SymphonySQLException {
        logNullDatabaseAccess("insertOrThrow");
        return 0;
    }

    @Override
    public long insertWithOnConflictIgnore(
            final String table,
            final String nullColumnHack,
            final ContentValues values
    ) {
        logNullDatabaseAccess("insertWithOnConflictIgnore");
        return 0;
    }

    @Override
    public long insertWithOnConflictReplace(
            final String table,
            final String nullColumnHack,
            final ContentValues values
    ) {
        logNullDatabaseAccess("insertWithOnConflictReplace");
        return 0;
    }

    @Override
    public boolean isOpen() {
        logNullDatabaseAccess("isOpen");
        // Reports the database as closed, so callers that check isOpen first can skip any further
        // work.
        return false;
    }

    @Override
    public Cursor query(
            final String table,
            final String[] columns,
            final String selection,
            final String[] selectionArgs,
            final String groupBy,
            final String having,
            final String orderBy
    ) {
        logNullDatabaseAccess("query");
        // A MatrixCursor with no columns and no rows, so getCount() is 0 and moveToFirst() returns
        // false. Callers can loop over it without a null check.
        MatrixCursor dummyCursor = new MatrixCursor(new String[0]);
        // Writes a second entry under the name dummyCursor, so each query call produces two remote
        // log lines.
        logNullDatabaseAccess("dummyCursor");
        return dummyCursor;
    }

    @Override
    public Cursor rawQuery(
            final String sql,
            final String[] selectionArgs
    ) {
        logNullDatabaseAccess("rawQuery");
        MatrixCursor dummyCursor = new MatrixCursor(new String[0]);
        logNullDatabaseAccess("dummyCursor");
        return dummyCursor;
    }

    @Override
    public void setTransactionSuccessful() {
        logNullDatabaseAccess("setTransactionSuccessful");
    }

    @Override
    public int update(
            final String table,
            final ContentValues values,
            final String whereClause,
            final String[] whereArgs
    ) {
        logNullDatabaseAccess("update");
        return 0;
    }
}
