/*
 * Keeps one row per thread that points at that thread's latest message in the messages table, with
 * its ingestion date. createTable builds the current three-column shape. upgrade runs the step for
 * one schema version: early steps add sender, state and result columns, and the version 26 step
 * moves those legacy values into messages and rebuilds lastMessages without them. The LEGACY_
 * names are read by that version 26 step.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class LastMessagesTable {
  public static final String TABLE_NAME = "lastMessages";
  public static final String COL_THREAD_ID = "threadId";
  public static final String COL_MESSAGE_ID = "messageId";
  public static final String COL_INGESTION_DATE = "ingestionDate";
  public static final String LEGACY_COL_EVENT_TYPE = "eventType";
  public static final String LEGACY_COL_SUPPRESSED = "suppressed";
  public static final String LEGACY_COL_BODY = "body";
  public static final String LEGACY_COL_SENDER_NAME = "senderName";
  public static final String LEGACY_COL_SENDER_ID = "senderId";
  public static final String LEGACY_COL_MESSAGE_STATE = "messageState";
  public static final String LEGACY_COL_EF_RESULT_STATUS = "efResultStatus";

  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // threadId is the primary key, so a thread has at most one last-message row. messageId refers
    // to messages.messageId.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_THREAD_ID + " varchar(100) primary key, "
        + COL_INGESTION_DATE + " long long, "
        + COL_MESSAGE_ID + " varchar(100), "
        + "FOREIGN KEY (" + COL_MESSAGE_ID + ") REFERENCES " + MessagesTable.TABLE_NAME + "(" + MessagesColumns.COL_MESSAGE_ID + ")"
        + ");");
  }

  /**
   * Acts only on the exact version passed and ignores any other value, so an upgrade across
   * several versions needs one call per version, in ascending order. For example, going from 17 to
   * 25 needs the steps at 18 and 24.
   */
  public static void upgrade(@NonNull ISQLiteDatabase database, int version) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
    if (version == 10) {
      DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_SENDER_ID, "varchar(100)");
      DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_SENDER_NAME, "varchar(100)");
    } else if (version == 18) {
      DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_MESSAGE_STATE, "int");
    } else if (version == 24) {
      DatabaseUtils.addColumnSafely(database, TABLE_NAME, LEGACY_COL_EF_RESULT_STATUS, "int");
    } else if (version == 26) {
      // Upgrade database by copying data from the lastMessages table to the messages table
      // and then dropping columns from lastMessages
      database.execSQL("INSERT OR IGNORE INTO " + MessagesTable.TABLE_NAME + "("
          + MessagesColumns.COL_THREAD_ID + ", "
          + MessagesColumns.COL_INGESTION_DATE + ", "
          + MessagesColumns.COL_MESSAGE_ID + ", "
          + MessagesColumns.COL_BODY + ", "
          + MessagesColumns.COL_EVENT_TYPE + ", "
          + MessagesColumns.COL_SUPPRESSED + ", "
          + MessagesColumns.COL_USER_ID + ", "
          + MessagesColumns.COL_PRETTY_NAME + ", "
          + MessagesColumns.COL_STATE + ", "
          + MessagesColumns.COL_MSG_DELIVERY_RESPONSE_PAYLOAD
          + ") SELECT "
          + COL_THREAD_ID + ", "
          + COL_INGESTION_DATE + ", "
          + COL_MESSAGE_ID + ", "
          + LEGACY_COL_BODY + ", "
          + LEGACY_COL_EVENT_TYPE + ", "
          + LEGACY_COL_SUPPRESSED + ", "
          + LEGACY_COL_SENDER_ID + ", "
          + LEGACY_COL_SENDER_NAME + ", "
          + LEGACY_COL_MESSAGE_STATE + ", "
          + LEGACY_COL_EF_RESULT_STATUS
          + " FROM " + TABLE_NAME);

      // The legacy columns are removed by rebuilding the table: create a copy with the current
      // shape, copy the kept columns, drop the old table and rename the copy. This definition must
      // match createTable so that fresh and upgraded databases end up alike.
      database.execSQL(""
          + "CREATE TABLE lastMessageTable_Backup(" + COL_THREAD_ID + " varchar(100) primary key, " + COL_INGESTION_DATE + " long long, " + COL_MESSAGE_ID + " varchar(100), "
          + "FOREIGN KEY(" + COL_MESSAGE_ID + ") REFERENCES " + MessagesTable.TABLE_NAME + "(" + MessagesColumns.COL_MESSAGE_ID + ")"
          + ");");
      // Only threadId, ingestionDate and messageId are kept. The other values were carried into
      // messages by the insert above.
      database.execSQL("INSERT INTO lastMessageTable_Backup ( " + COL_THREAD_ID + ", " + COL_INGESTION_DATE + ", " + COL_MESSAGE_ID + " ) "
          + "SELECT " + COL_THREAD_ID + ", " + COL_INGESTION_DATE + ", " + COL_MESSAGE_ID + " FROM " + TABLE_NAME + ";");
      // The old table must be dropped before the rename, because the name lastMessages stays taken
      // until it is gone.
      database.execSQL("DROP TABLE " + TABLE_NAME + ";");
      database.execSQL("ALTER TABLE lastMessageTable_Backup RENAME TO " + TABLE_NAME + ";");
    }
  }
}
