/*
 * Keeps the current delegate database in an AtomicReference and forwards every ISQLiteDatabase
 * call to whatever get() returns at that moment. set() installs a real database. close() puts a
 * fresh DummyISQLiteDatabase back before it closes the old delegate. After a close, calls reach
 * the dummy rather than the closed handle, until set() is called again.
 */
package com.torrotra.android.core.api;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wrapper around SQLiteDatabase to provide better control on database life
 * cycle.
 */
class AtomicSQLiteDatabase implements ISQLiteDatabase {

  /**
   * Starting with a dummy means calls made before the first set() never dereference null.
   */
  public final AtomicReference<ISQLiteDatabase> database = new AtomicReference<>(new DummyISQLiteDatabase());

  public AtomicSQLiteDatabase() {}

  @Override
  public boolean isOpen() {
    return get().isOpen();
  }

  @Override
  public void close() {
    // The delegate is detached before it is closed, so readers of the reference from then on get
    // the dummy.
    ISQLiteDatabase droppedRef = get();
    set(new DummyISQLiteDatabase());
    droppedRef.close();
  }

  @Override
  public void beginTransaction() {
    get().beginTransaction();
  }

  @Override
  public void setTransactionSuccessful() {
    get().setTransactionSuccessful();
  }

  @Override
  public void endTransaction() {
    get().endTransaction();
  }

  @Override
  public void execSQL(String sql, Object[] bindArgs) throws SymphonySQLException {
    get().execSQL(sql, bindArgs);
  }

  @Override
  public void execSQL(String sql) throws SymphonySQLException {
    get().execSQL(sql);
  }

  @Override
  public long insertOrThrow(String table, String nullColumnHack, ContentValues values)
      throws SymphonySQLException {
    return get().insertOrThrow(table, nullColumnHack, values);
  }

  @Override
  public long insertWithOnConflictReplace(String table, String nullColumnHack, ContentValues values) {
    return get().insertWithOnConflictReplace(table, nullColumnHack, values);
  }

  @Override
  public long insert(String table, String nullColumnHack, ContentValues values) {
    return get().insert(table, nullColumnHack, values);
  }

  @Override
  public long insertWithOnConflictIgnore(String table, String nullColumnHack, ContentValues values) {
    return get().insertWithOnConflictIgnore(table, nullColumnHack, values);
  }

  @Override
  public int delete(String table, String whereClause, String[] whereArgs) {
    return get().delete(table, whereClause, whereArgs);
  }

  @Override
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    return get().update(table, values, whereClause, whereArgs);
  }

  @Override
  public Cursor query(
      String table,
      String[] columns,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy) {
    return get().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  @Override
  public Cursor rawQuery(String sql, String[] selectionArgs) {
    return get().rawQuery(sql, selectionArgs);
  }

  /**
   * Set delegate database object.
   *
   * @param database the new delegate
   */
  public void set(@NonNull ISQLiteDatabase database) {
    // Replaces the delegate without closing the previous one; only close() closes anything.
    this.database.set(database);
  }

  /**
   * Get delegate database object.
   */
  @VisibleForTesting
  public ISQLiteDatabase get() {
    return database.get();
  }
}
