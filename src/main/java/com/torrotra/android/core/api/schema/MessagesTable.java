/*
 * Creates the messages table from the shared column definitions plus four indexes, and adds
 * columns and indexes one step at a time for older installs. createTable builds the latest shape
 * directly, while upgrade applies only the change for the version it is given.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class MessagesTable implements MessagesColumns {
  public static final String TABLE_NAME = "messages";
  public static final String INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID = "messages_threadid_ingestiondate_messageid";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMNS_DDL + ")");
    // Two of these indexes are unique, on objectHash and on cmid. An insert with a duplicate
    // non-null value in either fails unless a conflict clause replaces or skips the row.
    db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID + " ON " + TABLE_NAME + "(" + INDEX_DDL + ")");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS messages_objecthash ON " + TABLE_NAME + "(" + INDEX_OBJECT_HASH_DDL + ")");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS messages_cmid ON " + TABLE_NAME + "(" + COL_CMID + ")");
    db.execSQL("CREATE INDEX IF NOT EXISTS messages_state ON " + TABLE_NAME + "(" + COL_STATE + ")");
  }

  /**
   * Each branch adds something createTable already includes, so a fresh database and one upgraded
   * through every version end with the same columns and indexes. IF NOT EXISTS lets an index step
   * run even when the index is already there.
   */
  public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
    if (version == 4) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_DISCLAIMER_TEXT, "varchar(100)");
    } else if (version == 9) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_IMPORTED, "int");
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IMPORT_DATE, "int");
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IMPORT_USER_ID, "varchar(100)");
    } else if (version == 19) {
      DatabaseUtils.addColumnSafely(db, MessagesTable.TABLE_NAME, COL_OBJECT_HASH, "varchar(100)");
      DatabaseUtils.addColumnSafely(db, MessagesTable.TABLE_NAME, COL_MSG_DELIVERY_RESPONSE_PAYLOAD, "varchar(200)");
      // Right after the column is added, every objectHash is NULL, which a unique index allows, so
      // creating the index cannot fail on duplicates here.
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS messages_objecthash ON " + TABLE_NAME + "(" + INDEX_OBJECT_HASH_DDL + ")");
    } else if (version == 25) {
      // Creating this index fails if two existing rows already share a non-null cmid.
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS messages_cmid ON " + TABLE_NAME + "(" + COL_CMID + ")");
    } else if (version == 27) {
      db.execSQL("CREATE INDEX IF NOT EXISTS messages_state ON " + TABLE_NAME + "(" + COL_STATE + ")");
    } else if (version == 29) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_BOOKMARKED, "int");
    } else if (version == 31) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_BOOKMARK_DATE, "long");
    } else if (version == 36) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_PRESENTATION_ML, "varchar(100)");
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ENTITY_JSON, "varchar(100)");
    } else if (version == 37) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_RICH, "int");
    } else if (version == 38) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_IS_FORM_REPLY, "int");
    }
  }
}
