/*
 * Creates the profanity filter table from the shared column definitions, and also creates it
 * during an upgrade from version 7.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class ProfanityFilterTable implements ProfanityFilterColumns {

  public static final String TABLE_NAME = "profanity_filter";


  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // id is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns a value
    // when an insert leaves it out.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMNS_DDL + ")");

  }

  public static void upgrade(@NonNull ISQLiteDatabase database, int oldVersion) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
    // Only oldVersion 7 does anything here, and IF NOT EXISTS makes a repeat call harmless.
    switch (oldVersion) {
      case 7:
        createTable(database);
        break;

      default:
        break;
    }
  }


}
