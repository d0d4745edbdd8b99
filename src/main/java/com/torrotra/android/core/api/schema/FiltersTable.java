/*
 * Defines the filters table and creates it only when absent: one row per filter id, which is the
 * primary key, plus a name and an integer type.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class FiltersTable {
  public static final String TABLE_NAME = "filters";
  public static final String COL_FILTER_ID = "filterId";
  public static final String COL_NAME = "name";
  public static final String COL_TYPE = "type";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // Inserting a second row with an existing filterId breaks the primary key and fails unless the
    // insert names a conflict policy.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_FILTER_ID + " varchar(100) primary key, "
        + COL_NAME + " varchar(100), "
        + COL_TYPE + " int"
        + ")");
  }
}
