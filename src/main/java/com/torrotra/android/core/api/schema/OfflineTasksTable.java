/*
 * Creates offlineTasks, with one row per task id holding an integer task type, a timestamp and a
 * reference id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class OfflineTasksTable {
  public static final String TABLE_NAME = "offlineTasks";
  public static final String COL_OBJECT_ID = "objectID";
  public static final String COL_TASK_TYPE = "taskType";
  public static final String COL_TIMESTAMP = "timestamp";
  public static final String COL_REF_ID = "refId";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // refId is NOT NULL, so inserting a task without it fails. objectID is the primary key, so a
    // second task with the same id conflicts.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_OBJECT_ID + " varchar(100) primary key, "
        + COL_TASK_TYPE + " int, "
        + COL_TIMESTAMP + " long long, "
        + COL_REF_ID + " VARCHAR(100) NOT NULL"
        + ")");
  }
}
