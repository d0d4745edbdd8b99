/*
 * Creates the followers table, pairing a user id with a follower id, both required and both
 * declared as references to contacts(userId).
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class FollowersTable {
  public static final String TABLE_NAME = "followers";
  public static final String COL_USER_ID = "userId";
  public static final String COL_FOLLOWER_ID = "followerId";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // The composite primary key lets one user have many followers but stores each (userId,
    // followerId) pair once. SQLite checks the foreign keys only when foreign key support is on
    // for the connection.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_USER_ID + " VARCHAR(100) NOT NULL, "
        + COL_FOLLOWER_ID + " VARCHAR(100) NOT NULL, "
        + "FOREIGN KEY(" + COL_USER_ID + ") REFERENCES contacts(userId), "
        + "FOREIGN KEY(" + COL_FOLLOWER_ID + ") REFERENCES contacts(userId), "
        + "PRIMARY KEY (" + COL_USER_ID + "," + COL_FOLLOWER_ID + ")"
        + ")");
  }
}
