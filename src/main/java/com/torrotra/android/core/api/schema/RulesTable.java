/*
 * Creates the table of rule rows, each belonging to a channel.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class RulesTable {

  public static final String TABLE_NAME = "rules";

  public static final String COL_CONNECTOR = "connector";
  public static final String COL_CREATION_DATE = "creationDate";
  public static final String COL_DEFINITION_TYPE = "definitionType";
  public static final String COL_IDENTIFIER = "identifier";
  public static final String COL_TEXT = "text";
  public static final String COL_TYPE = "type";
  public static final String COL_CHANNEL_ID = "channelId";


  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // The primary key spans channelId, identifier and connector, so one identifier may appear in a
    // channel once per connector value, and a row repeating all three conflicts. The int columns
    // get INTEGER affinity, which stores values of up to 8 bytes, so millisecond creation dates
    // fit.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_CHANNEL_ID + " VARCHAR(100), "
        + COL_CONNECTOR + " int, "
        + COL_CREATION_DATE + " int, "
        + COL_DEFINITION_TYPE + " int, "
        + COL_IDENTIFIER + " VARCHAR(100), "
        + COL_TEXT + " VARCHAR(100), "
        + COL_TYPE + " VARCHAR(100), "
        + "PRIMARY KEY(" + COL_CHANNEL_ID + ","
        + COL_IDENTIFIER + ","
        + COL_CONNECTOR + ")"
        + ")");
  }
}
