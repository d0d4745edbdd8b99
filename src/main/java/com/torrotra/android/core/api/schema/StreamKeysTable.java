/*
 * Stores encrypted content keys per stream and rotation and reads them back as ContentKey objects.
 * insertWrappedContentKeys writes a batch inside one transaction and replaces any row with the
 * same stream and rotation pair. The lookup methods read one key, all keys of a stream, chosen
 * rotations across several streams, or a stream's rotation id. Each lookup closes its cursor in a
 * finally block and logs the exceptions its try block catches instead of throwing them.
 */
package com.torrotra.android.core.api.schema;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.CursorConverter;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.common.base.Functions;

import org.apache.commons.lang.StringUtils;

public class StreamKeysTable {


  public static final String TABLE_NAME = "streamKeys";

  public static final String COL_STREAM_ID = "streamId";
  public static final String COL_ROTATION_ID = "rotationId";
  public static final String COL_ENCRYPTION_KEY = "encryptionKey";

  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_STREAM_ID + " VARCHAR(1000), "
        + COL_ROTATION_ID + " int, "
        + COL_ENCRYPTION_KEY + " varchar(4000), "
        + "PRIMARY KEY"
        + " (" + COL_STREAM_ID + ", " + COL_ROTATION_ID + ")"
        + ")");
  }

  /**
   * Returns the key for one stream and rotation pair, or null when no row matches or the query
   * fails; the primary key allows at most one matching row.
   */
  @Nullable
  public static String getKeyForStream(@NonNull ISQLiteDatabase database, @NonNull String streamId,
                                       long rotationId) {
    Cursor cursor = null;
    try {
      final String query = "SELECT " + COL_ENCRYPTION_KEY + " FROM " + TABLE_NAME
          + " WHERE " + COL_STREAM_ID + " = ?"
          + " AND " + COL_ROTATION_ID + " = ?";
      // rotationId is bound as its decimal string, e.g. 3 becomes "3", and SQLite converts it to a
      // number when comparing it with the int column.
      cursor = database.rawQuery(query,
          new String[] {streamId, String.valueOf(rotationId)});
      if (cursor.moveToFirst()) {
        return cursor.getString(0);
      }

    } catch (Exception e) {
      Log.e(e, "Failed to get key for stream");
    } finally {
      CloseableUtils.closeQuietly(cursor);
    }

    return null;
  }

  public static Collection<ContentKey> getKeysForStream(@NonNull ISQLiteDatabase database,
                                                        @NonNull String streamId) {
    // The query call sits outside the try, so an exception it throws reaches the caller; only
    // reading the rows is caught.
    Cursor cursor = database.query(TABLE_NAME,
        null, COL_STREAM_ID + "=?",
        new String[] {streamId},
        null, null, null);
    List<ContentKey> keys = new ArrayList<>();
    try {
      // If a row fails to convert, the keys read before it are still returned.
      while (cursor.moveToNext()) {
        keys.add(CursorConverter.readContentKey(cursor));
      }
    } catch (Exception e) {
      Log.e(e, "Failed getting keys for stream");
    } finally {
      CloseableUtils.closeQuietly(cursor);
    }
    return keys;
  }

  public static Collection<ContentKey> getKeysForStreams(
      @NonNull ISQLiteDatabase database,
      @NonNull Collection<GetContentKeysObservable.StreamRotationIds> streamRotationIds) {

    String query = "SELECT * FROM " + TABLE_NAME + " WHERE ";
    // Each element adds one parenthesised term that matches its stream id and any of its rotation
    // ids; the terms are joined by OR.
    for (GetContentKeysObservable.StreamRotationIds ids : streamRotationIds) {
      // quotes in the stream id are doubled so it stays inside the SQL literal
      query = query
          + "(" + COL_STREAM_ID + " = '"
          + StringUtils.replace(ids.streamData.stream.threadId, "'", "''") + "'"
          + " AND " + COL_ROTATION_ID + " IN ("
          + DatabaseUtils.argumentReplacementsForList(
              Collections2.transform(ids.getRotationIds(), Functions.toStringFunction()))
          + ")) OR";
    }

    // Every term ends in OR, so this false term completes the expression. With two streams the
    // clause is (A) OR (B) OR 1 = 0, and an empty collection gives WHERE 1 = 0, which returns no
    // rows.
    query = query + " 1 = 0";

    List<ContentKey> keys = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = database.rawQuery(query, null);
      while (cursor.moveToNext()) {
        keys.add(CursorConverter.readContentKey(cursor));
      }
    } catch (Exception e) {
      Log.e(e, "Failed getting keys for stream");
    } finally {
      CloseableUtils.closeQuietly(cursor);
    }
    return keys;
  }

  /**
   * Returns the rotation id as a string from the first row for the stream, or null when there is
   * none or the query fails. There is no ORDER BY, so a stream with several rotations yields
   * whichever row SQLite returns first.
   */
  @Nullable
  public static String getRotationIdForStream(@NonNull ISQLiteDatabase database, @NonNull String streamId) {
    Cursor cursor = null;
    try {
      final String query = "SELECT " + COL_ROTATION_ID + " FROM " + TABLE_NAME
          + " WHERE " + COL_STREAM_ID + " = ?";
      cursor = database.rawQuery(query, new String[] {streamId});
      if (cursor.moveToFirst()) {
        return cursor.getString(0);
      }
    } catch (Exception e) {
      Log.e(e, "Failed getting rotationId for stream");
    } finally {
      CloseableUtils.closeQuietly(cursor);
    }

    return null;
  }

  public static void insertWrappedContentKeys(@NonNull ISQLiteDatabase database,
                                              @NonNull Collection<ContentKey> wrappedContentKeys) {
    database.beginTransaction();
    try {
      for (ContentKey key : wrappedContentKeys) {
        // Keys with an empty wrapped key or stream id are skipped rather than ending the batch.
        if (StringUtils.isNotEmpty(key.wrappedContentKey) && StringUtils.isNotEmpty(key.streamId)) {
          ContentValues values = new ContentValues();
          values.put(COL_STREAM_ID, key.streamId);
          values.put(COL_ROTATION_ID, Long.valueOf(key.rotationId));
          values.put(COL_ENCRYPTION_KEY, key.wrappedContentKey);
          database.insertWithOnConflictReplace(TABLE_NAME, null, values);
        }
      }
      // Reached only when every insert succeeded; an exception jumps past it, so endTransaction
      // runs without the transaction being marked successful.
      database.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e(e, "Error insertStreamKeys exception");
    } finally {
      database.endTransaction();
    }
  }

  public static void upgrade(@NonNull ISQLiteDatabase database, int oldVersion) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
    switch (oldVersion) {
      // Only oldVersion 6 changes anything, adding the rotationId column through addColumnSafely.
      case 6:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_ROTATION_ID, "int");
        break;
      default:
        break;
    }
  }

}
