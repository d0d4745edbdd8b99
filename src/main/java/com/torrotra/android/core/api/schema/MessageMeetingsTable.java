/*
 * Creates message_meetings, which maps a message id to a meeting id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class MessageMeetingsTable {
  public static final String TABLE_NAME = "message_meetings";
  public static final String COL_MESSAGE_ID = "message_id";
  public static final String COL_MEETING_ID = "meeting_id";

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // message_id is the primary key, so a message maps to at most one meeting, while one meeting
    // id can appear on many messages.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_MESSAGE_ID + " varchar(100) primary key, "
        + COL_MEETING_ID + " varchar(100)"
        + ")");
  }
}
