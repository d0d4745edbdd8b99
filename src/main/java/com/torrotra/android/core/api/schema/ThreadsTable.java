/*
 * Defines the threads table, one row per thread id, and its two indexes. createTable builds the
 * full current layout for a fresh database. upgrade adds single columns to an existing table,
 * chosen by the version it upgrades from. Every column that upgrade adds also appears in
 * createTable, so a new column needs both places for fresh and upgraded tables to match.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class ThreadsTable {

  public static final String TABLE_NAME = "threads";

  public static final String COL_THREAD_ID = "threadId";
  public static final String COL_TITLE = "title";
  public static final String COL_USER_ID = "userId";
  public static final String COL_EMAIL = "email";
  public static final String COL_LAST_MESSAGE = "lastMessage";
  public static final String COL_LAST_MESSAGE_TIME = "lastMessageTime";
  public static final String COL_USER_JOIN_DATE = "userJoinDate";
  public static final String COL_TYPE = "type";
  public static final String COL_UNREAD_MESSAGES = "unreadMessages";
  public static final String COL_CLIENT_LAST_READ_TIME = "clientLastReadTime";
  public static final String COL_IMAGE_URL = "imageUrl";
  public static final String COL_IMAGE_URL_50 = "imageUrl50";
  public static final String COL_IMAGE_URL_150 = "imageUrl150";
  public static final String COL_IMAGE_URL_500 = "imageUrl500";
  public static final String COL_ONLINE = "online";
  public static final String COL_CREATED = "created";
  public static final String COL_LAST_MESSAGE_TYPED = "lastMessageTyped";
  public static final String COL_IS_OWNER = "isOwner";
  public static final String COL_IS_CRYPTO_FINISHED = "isCryptoFinished";
  public static final String COL_CREATION_DATE = "creationDate";
  public static final String COL_MEMBER_COUNT = "memberCount";
  public static final String COL_USER_SIGNATURE = "userSignature";
  public static final String COL_PUBLIC_ROOM = "publicRoom";
  public static final String COL_DISCOVERABLE = "discoverable";
  public static final String COL_CROSS_POD = "crossPod";
  public static final String COL_MEMBER_ADD_USER_ENABLED = "memberAddUserEnabled";


  public static final String COL_READ_ONLY = "readOnly";
  public static final String COL_ACTIVE = "active";
  public static final String COL_SCHEDULED_MEETING = "scheduledMeeting";
  public static final String COL_ROOM_DESCRIPTION = "roomDescription";
  public static final String COL_ROTATION_ID = "rotationId";
  public static final String COL_DISABLECOPY = "disableCopy";
  public static final String COL_MUTED = "muted";
  public static final String COL_MULTILATERAL_ROOM = "multiLateralRoom";


  // index on lastMessageTime
  public static final String INDEX_LAST_MESSAGE_TIME = "threads_lastMessageTime";

  /**
   * StreamNameIndex holds threadId and title, so a query that needs only those two columns can be
   * answered from the index without reading the wide table row.
   */
  public static final String INDEX_STREAM_NAME = "StreamNameIndex";

  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // The type name "long long" contains none of INT, CHAR, TEXT, BLOB, REAL, FLOA or DOUB, so
    // SQLite gives those columns NUMERIC affinity, which still stores whole-number times as
    // integers. unreadMessages defaults to 0, so a row inserted without it reads as zero rather
    // than null.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_THREAD_ID + " varchar(100) primary key, "
        + COL_TITLE + " varchar(100), "
        + COL_USER_ID + " varchar(200), "
        + COL_EMAIL + " varchar(200), "
        + COL_LAST_MESSAGE + " varchar(200), "
        + COL_LAST_MESSAGE_TIME + " long long, "
        + COL_USER_JOIN_DATE + " long long, "
        + COL_TYPE + " int, "
        + COL_UNREAD_MESSAGES + " int DEFAULT 0, "
        + COL_CLIENT_LAST_READ_TIME + " long long, "
        + COL_IMAGE_URL + " varchar(1000), "
        + COL_IMAGE_URL_50 + " varchar(1000), "
        + COL_IMAGE_URL_150 + " varchar(1000), "
        + COL_IMAGE_URL_500 + " varchar(1000), "
        + COL_ONLINE + " int, "
        + COL_CREATED + " varchar(30), "
        + COL_LAST_MESSAGE_TYPED + " varchar(1000), "
        + COL_IS_OWNER + " int, "
        + COL_IS_CRYPTO_FINISHED + " int, "
        + COL_CREATION_DATE + " long long, "
        + COL_MEMBER_COUNT + " int, "
        + COL_USER_SIGNATURE + " varchar(4000), "
        + COL_PUBLIC_ROOM + " int, "
        + COL_DISCOVERABLE + " int, "
        + COL_CROSS_POD + " int, "
        + COL_MEMBER_ADD_USER_ENABLED + " int, "

        + COL_READ_ONLY + " int, "
        + COL_ACTIVE + " int, "
        + COL_SCHEDULED_MEETING + " int, "
        + COL_ROOM_DESCRIPTION + " varchar(2000), "
        + COL_ROTATION_ID + " int, "
        + COL_DISABLECOPY + " int, "
        + COL_MUTED + " int, "
        + COL_MULTILATERAL_ROOM + " int"
        + ")");
    // Lets queries that sort or filter threads by last message time avoid a full table scan.
    database.execSQL("CREATE INDEX IF NOT EXISTS "
        + INDEX_LAST_MESSAGE_TIME + " ON " + TABLE_NAME + "(" + COL_LAST_MESSAGE_TIME + ")");
    database.execSQL(
        "CREATE INDEX IF NOT EXISTS " + INDEX_STREAM_NAME
        + " ON " + TABLE_NAME + "(" + COL_THREAD_ID + "," + COL_TITLE + ")");

  }

  public static void upgrade(@NonNull ISQLiteDatabase database, int oldVersion) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
    // Each call applies at most one step, chosen by an exact match on oldVersion; for example, 12
    // adds only muted, and any value not listed changes nothing.
    switch (oldVersion) {
      // Columns added here go at the end of the existing table, so their position differs from the
      // createTable layout; read them by name, not by index.
      case 2:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_DISABLECOPY, "int");
        break;
      case 8:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_ROTATION_ID, "int");
        break;
      case 12:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_MUTED, "int");
        break;
      case 23: // multilateral room
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_MULTILATERAL_ROOM, "int");
        break;
      case 35:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_SCHEDULED_MEETING, "int");
        break;
      default:
        break;
    }
  }

}
