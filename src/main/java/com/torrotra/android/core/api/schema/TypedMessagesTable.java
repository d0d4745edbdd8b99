/*
 * Stores one typed-message text per thread, together with an original message id. createTable
 * builds the latest layout directly. upgrade reaches the same layout in two steps: it creates the
 * table with the original columns from version 11, then adds the original message id column from
 * version 32.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class TypedMessagesTable {

  public static String TABLE_NAME = "typedmessages";
  public static String COL_THREAD_ID = "threadId";
  public static String COL_TYPED_MESSAGE = "typedMessage";
  public static String COL_ORIGINAL_MESSAGE_ID = "orginalMessageId";

  public static String COLUMNS_DDL_ORIGINAL =
      COL_THREAD_ID + " varchar(100) primary key, "
      + COL_TYPED_MESSAGE + " varchar(100)";

  /**
   * The latest definition is the original one followed by the column that upgrade adds at version
   * 32, so both paths end with the same columns in the same order.
   */
  public static String COLUMNS_DDL_LATEST =
      COLUMNS_DDL_ORIGINAL + ", "
      + COL_ORIGINAL_MESSAGE_ID + " varchar(100)";



  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
        + "("
        + COLUMNS_DDL_LATEST + ")");
  }

  public static void upgrade(@NonNull ISQLiteDatabase database, int oldVersion) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
    switch (oldVersion) {
      case 11:
        database.execSQL("CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + "(" + COLUMNS_DDL_ORIGINAL + ")");
        break;
      case 32:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_ORIGINAL_MESSAGE_ID, "varchar(100)");
      default:
        break;
    }
  }
}
