/*
 * Adapts a sqlcipher SQLiteDatabase to the ISQLiteDatabase interface by forwarding each call, with
 * the same arguments, to the wrapped instance and returning its result. Only the two execSQL
 * overloads and insertOrThrow translate android.database.SQLException into SymphonySQLException.
 * Every other method lets the library's exceptions pass through unchanged.
 */
package com.torrotra.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Class that wraps a {@link SQLiteDatabase} of the sqlcipher library.
 *
 * @see SQLiteDatabase
 */
public class SqlCipherDatabase implements ISQLiteDatabase {

  /**
   * This field is public and not final, so code outside the class can swap the wrapped database;
   * every method reads it at call time.
   */
  public SQLiteDatabase database;

  public SqlCipherDatabase(final SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public void beginTransaction() {
    database.beginTransaction();
  }

  @Override
  public void close() {
    database.close();
  }

  @Override
  public int delete(String table, String whereClause, String[] whereArgs) {
    return database.delete(table, whereClause, whereArgs);
  }

  @Override
  public void endTransaction() {
    database.endTransaction();
  }

  /**
   * Wrapping the error lets callers of ISQLiteDatabase handle SQL failures as SymphonySQLException
   * without depending on the Android exception type.
   */
  @Override
  public void execSQL(String sql) throws SymphonySQLException {
    try {
      database.execSQL(sql);
    } catch (final SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  @Override
  public void execSQL(final String sql, final Object[] bindArgs) throws SymphonySQLException {
    try {
      database.execSQL(sql, bindArgs);
    } catch (final SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  /**
   * Unlike insertOrThrow, exceptions from this insert are not translated.
   */
  @Override
  public long insert(String table, String nullColumnHack, ContentValues values) {
    return database.insert(table, nullColumnHack, values);
  }

  @Override
  public long insertOrThrow(
          String table, String nullColumnHack, ContentValues values) throws SymphonySQLException {
    try {
      return database.insertOrThrow(table, nullColumnHack, values);
    } catch (SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  /**
   * Uses SQLite's IGNORE conflict rule, so a row that would break a constraint is skipped instead
   * of raising an error.
   */
  @Override
  public long insertWithOnConflictIgnore(String table, String nullColumnHack,
      ContentValues values) {
    return database.insertWithOnConflict(table, nullColumnHack, values,
        SQLiteDatabase.CONFLICT_IGNORE);
  }

  /**
   * Uses SQLite's REPLACE conflict rule, so existing rows that clash on a unique or primary key
   * are deleted before the new row is inserted.
   */
  @Override
  public long insertWithOnConflictReplace(String table, String nullColumnHack,
      ContentValues values) {
    return database.insertWithOnConflict(table, nullColumnHack, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  @Override
  public boolean isOpen() {
    return database.isOpen();
  }

  @Override
  public Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs,
          final String groupBy, final String having, final String orderBy
  ) {
    return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  @Override
  public Cursor rawQuery(String sql, String[] selectionArgs) {
    return database.rawQuery(sql, selectionArgs);
  }

  @Override
  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  @Override
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    return database.update(table, values, whereClause, whereArgs);
  }

}
