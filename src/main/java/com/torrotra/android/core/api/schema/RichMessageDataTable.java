/*
 * Defines the table of per-message rich data rows and the indexes that support lookups on it. Each
 * row is keyed by object id and must also be unique per stream, message and position. createTable
 * builds the table and both indexes for a fresh database. upgrade adds the messageId index to a
 * database at version 25 with the same statement, so both paths end with the same index.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class RichMessageDataTable {

  public static final String TABLE_NAME = "rich_message_data";

  public static final String COL_OBJECT_ID = "objectID";
  public static final String COL_STREAM_ID = "streamId";
  public static final String COL_MESSAGE_ID = "messageId";
  public static final String COL_IDX = "idx";
  public static final String COL_MESSAGE_DATA = "messageData";


  public static final String COL_TITLE = "title";
  public static final String COL_TYPE = "type";

  public static final String INDEX_RICH_MESSAGE_DATA_STREAM_MESSAGE = "RichMessageDataStreamMessageIndex";

  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // SQLite does not enforce varchar lengths, so messageData longer than 5000 characters is still
    // stored.
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + COL_OBJECT_ID + " VARCHAR(100) primary key, "
            + COL_STREAM_ID + " varchar(100), "
            + COL_MESSAGE_ID + " varchar(100), "
            + COL_IDX + " int, "
            + COL_MESSAGE_DATA + " varchar(5000), "
            + COL_TITLE + " varchar(100), "
            + COL_TYPE + " varchar(100)"
            + ")");
    // A second row with the same streamId, messageId and idx violates this unique index, even when
    // its objectID differs.
    database.execSQL(
        "CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_RICH_MESSAGE_DATA_STREAM_MESSAGE
            + " ON " + TABLE_NAME + "("
            + COL_STREAM_ID + ","
            + COL_MESSAGE_ID + ","
            + COL_IDX
            + ")");
    // The unique index starts with streamId, so it cannot serve lookups by messageId alone; this
    // index covers that case.
    database.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_messageid"
        + " ON " + TABLE_NAME + "(" + COL_MESSAGE_ID + ")");
  }

  public static void upgrade(@NonNull ISQLiteDatabase database, int oldVersion) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
    // Only oldVersion 25 changes anything; any other value leaves the table as it is.
    switch (oldVersion) {
      case 25:
        database.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_messageid"
            + " ON " + TABLE_NAME + "(" + COL_MESSAGE_ID + ")");
        break;

      default:
        break;

    }
  }
}
