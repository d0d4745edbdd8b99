/*
 * Creates a key-value table in which each key string holds at most one value.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class PreferencesTable {

  public static final String TABLE_NAME = "preferences";

  public static final String COL_KEY = "key";
  public static final String COL_VALUE = "value";

  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);

    // key is the primary key, so a second row with the same key conflicts, and value is NOT NULL,
    // so a null value is rejected.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_KEY + " VARCHAR(100) primary key, "
        + COL_VALUE + " VARCHAR(1000) NOT NULL" + ")");
  }

}
