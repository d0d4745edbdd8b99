/*
 * Opens the SQLCipher-encrypted local database and passes the SQLCipher handles to shared schema
 * code wrapped as ISQLiteDatabase. onCreate and onUpgrade forward to a new SQLiteOpenHelperBase,
 * so the table code works only with the wrapper type.
 */
package com.torrotra.android.core.api.schema;

import android.content.Context;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.database.sqlite.SqlCipherDatabase;
import com.torrotra.android.framework.ISQLiteDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public class LocalSQLiteOpenHelper extends SQLiteOpenHelper {

  public LocalSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, SQLiteDatabaseHook databaseHook) {
    super(context, name, factory, version, databaseHook);
  }

  /**
   * getWritableDatabase(password) opens the database with that password and creates or upgrades it
   * when needed, which triggers the callbacks below. synchronized makes concurrent opens on this
   * helper run one at a time, and each call returns a new wrapper.
   */
  public synchronized ISQLiteDatabase getWritableDatabaseWrapper(String password) {
    SQLiteDatabase db = getWritableDatabase(password);
    return new SqlCipherDatabase(db);
  }

  /**
   * A new SQLiteOpenHelperBase is built for each callback, so no instance is shared between
   * onCreate and onUpgrade.
   */
  @Override public void onCreate(SQLiteDatabase db) {
    new SQLiteOpenHelperBase().onCreate(new SqlCipherDatabase(db));
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    new SQLiteOpenHelperBase().onUpgrade(new SqlCipherDatabase(db), oldVersion, newVersion);
  }
}
