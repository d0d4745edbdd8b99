/*
 * Keeps a count and a display name for each (thread, user) pair to tally notifications.
 * incrementCount reads the current count and writes count+1 back with a replacing insert.
 * getNotificationsCount returns one thread's counts keyed by name, and clearCounts deletes every
 * row. The three row methods are static synchronized, so calls to them within one process run one
 * at a time.
 */
package com.torrotra.android.core.api.schema;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.modules.logging.Log;

import java.util.HashMap;
import java.util.Map;

public class NotificationsCountTable {
  public static final String TABLE_NAME = "NotificationsCount";
  public static final String COL_USER_ID = "userId";
  public static final String COL_THREAD_ID = "threadId";
  public static final String COL_PRETTY_NAME = "prettyName";
  public static final String COL_COUNT = "count";

  /**
   * Deletes every row in one transaction. On an error the exception is logged,
   * setTransactionSuccessful is skipped and endTransaction rolls the delete back.
   */
  public static synchronized void clearCounts(@NonNull ISQLiteDatabase db) {
    db.beginTransaction();
    try {
      db.delete(TABLE_NAME, "1=1", null);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e(e, "Error drop table");
    }
    db.endTransaction();
  }

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_THREAD_ID + " VARCHAR(100), "
        + COL_USER_ID + " VARCHAR(100), "
        + COL_PRETTY_NAME + " int, "
        + COL_COUNT + " int, "
        + "PRIMARY KEY(" + COL_THREAD_ID + "," + COL_USER_ID + ")"
        + ")");
  }

  /**
   * Returns an empty map when the thread has no rows. If reading fails midway, it returns the
   * entries read so far. Two rows with the same prettyName collapse into one entry, and the later
   * row's count wins.
   */
  public static synchronized Map<String, Integer> getNotificationsCount(@NonNull ISQLiteDatabase db, String threadId) {
    Cursor cursor = db.query(TABLE_NAME,
        new String[]{COL_PRETTY_NAME, COL_COUNT},
        COL_THREAD_ID + "=?",
        new String[]{threadId},
        null, null, null);

    Map<String, Integer> notifMap = new HashMap<>();
    try {
      while (cursor.moveToNext()) {
        notifMap.put(cursor.getString(cursor.getColumnIndex(COL_PRETTY_NAME)), cursor.getInt(cursor.getColumnIndex(COL_COUNT)));
      }
    } catch (Exception e) {
      Log.e(e, "Failed to get notifications count");
    } finally {
      CloseableUtils.closeQuietly(cursor);
    }
    return notifMap;
  }

  /**
   * The count is read outside the transaction and written inside it, so the increment is atomic
   * only among callers of these synchronized methods. A missing row counts as 0, so the first call
   * stores 1. Any exception is logged and swallowed, and the caller sees no failure.
   */
  public static synchronized void incrementCount(@NonNull ISQLiteDatabase db, String threadId, String userId, String prettyName) {
    try {
      Cursor cursor = db.query(TABLE_NAME,
          new String[]{COL_COUNT},
          COL_THREAD_ID + "=? AND " + COL_USER_ID + "=?",
          new String[]{threadId, userId},
          null, null, null);

      int count;
      try {
        count = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(COL_COUNT)) : 0;
      } finally {
        CloseableUtils.closeQuietly(cursor);
      }

      count++;
      db.beginTransaction();
      try {
        ContentValues values = new ContentValues();
        values.put(COL_THREAD_ID, threadId);
        values.put(COL_USER_ID, userId);
        values.put(COL_PRETTY_NAME, prettyName);
        values.put(COL_COUNT, count);
        // Replace on the (threadId, userId) primary key overwrites the old row, including
        // prettyName. For example, a stored count of 4 becomes 5.
        db.insertWithOnConflictReplace(TABLE_NAME, null, values);
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (Exception e) {
      Log.e(e, "Error while incrementing count");
    }
  }
}
