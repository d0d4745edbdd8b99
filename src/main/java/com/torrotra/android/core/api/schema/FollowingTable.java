/*
 * Creates the following table, pairing a user id with a followed user id, both required and both
 * declared as references to contacts(userId).
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class FollowingTable {
  public static final String TABLE_NAME = "following";
  public static final String COL_USER_ID = "userId";
  public static final String COL_FOLLOWING_ID = "followingId";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // The composite primary key lets one user follow many others but stores each (userId,
    // followingId) pair once. SQLite checks the foreign keys only when foreign key support is on
    // for the connection.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_USER_ID + " VARCHAR(100) NOT NULL, "
        + COL_FOLLOWING_ID + " VARCHAR(100) NOT NULL, "
        + "FOREIGN KEY(" + COL_USER_ID + ") REFERENCES contacts(userId), "
        + "FOREIGN KEY(" + COL_FOLLOWING_ID + ") REFERENCES contacts(userId), "
        + "PRIMARY KEY (" + COL_USER_ID + "," + COL_FOLLOWING_ID + ")"
        + ")");
  }
}
