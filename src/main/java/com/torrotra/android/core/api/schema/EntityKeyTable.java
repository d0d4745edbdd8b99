/*
 * Creates the entityKey table, a single key column of up to 100 characters that is the primary
 * key, so each key string is stored at most once.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class EntityKeyTable {
  public static final String TABLE_NAME = "entityKey";
  public static final String COL_KEY = "key";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COL_KEY + " VARCHAR(100)" + " primary key)");
  }
}
