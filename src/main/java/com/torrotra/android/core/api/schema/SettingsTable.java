/*
 * Creates the per-user settings table, one row per userId, holding the current thread id, the
 * following and mentions channel ids, and the pod id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class SettingsTable {

  public static final String TABLE_NAME = "settings";


  public static final String COL_USER_ID = "userId";

  public static final String COL_MY_CURRENT_THREAD_ID = "myCurrentThreadId";
  public static final String COL_FOLLOWING_CHANNEL_ID = "followingChannelId";
  public static final String COL_MENTIONS_CHANNEL_ID = "mentionsChannelId";
  public static final String COL_POD_ID = "podId";


  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // userId is the primary key, so a second row for the same user conflicts; SQLite does not
    // enforce the varchar sizes, so longer ids are still stored.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_USER_ID + " varchar(100) primary key, "
        + COL_MY_CURRENT_THREAD_ID + " varchar(400), "
        + COL_FOLLOWING_CHANNEL_ID + " varchar(500), "
        + COL_MENTIONS_CHANNEL_ID + " varchar(500), "
        + COL_POD_ID + " int"
        + ")");
  }
}
