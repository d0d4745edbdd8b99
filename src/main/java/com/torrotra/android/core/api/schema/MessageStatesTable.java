/*
 * Stores per-user states of messages keyed by objectID, and holds the version 20 migration that
 * rewrites those rows. updateStatusByUser converts rows holding an old Message.State ordinal into
 * a StatusByUser ordinal and rebuilds their objectID. upgrade applies it to four state pairs.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class MessageStatesTable {
  public static final String TABLE_NAME = "message_states";
  public static final String COL_OBJECT_ID = "objectID";
  public static final String COL_STREAM = "stream";
  public static final String COL_MESSAGE = "message";
  public static final String COL_STATUS = "status";
  public static final String COL_DATE = "date";
  public static final String COL_USER = "user";
  public static final String COL_PRETTY_NAME = "prettyName";
  public static final String COL_TIMESTAMP = "timestamp";
  public static final String INDEX_MESSAGE_STATES = "MessageStatesIndex";

  /**
   * Builds and runs one UPDATE over every row whose status equals status.ordinal(). It sets status
   * to statusByUser.ordinal() and objectID to message_user_ordinal_v2. For example, message m1,
   * user u7 and an ordinal of 2 give m1_u7_2_v2. Stored values are enum ordinals, so reordering
   * either enum changes what existing rows mean.
   */
  public static void updateStatusByUser(@NonNull ISQLiteDatabase db, @NonNull Message.State status, @NonNull MessageState.StatusByUser statusByUser) {
    StringBuilder ddl = new StringBuilder("UPDATE " + MessageStatesTable.TABLE_NAME + " SET "
        + MessageStatesTable.COL_STATUS + " = ");
    ddl.append(statusByUser.ordinal());
    ddl.append(", ");
    ddl.append(MessageStatesTable.COL_OBJECT_ID);
    ddl.append(" = ");
    // The parts are joined with SQLite's || operator. SQLite reads the double-quoted "_" and "_v2"
    // as string literals because no column has those names.
    ddl.append(MessageStatesTable.COL_MESSAGE).append("||\"_\"||").append(MessageStatesTable.COL_USER).append("||\"_\"||");
    ddl.append(statusByUser.ordinal()).append("||\"_v2\" WHERE ")
        .append(MessageStatesTable.COL_STATUS).append(" = ").append(status.ordinal())
        .append(";");
    db.execSQL(ddl.toString());
  }

  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_OBJECT_ID + " varchar(100) primary key, "
        + COL_STREAM + " varchar(100), "
        + COL_MESSAGE + " varchar(100), "
        + COL_STATUS + " int, "
        + COL_DATE + " varchar(100), "
        + COL_USER + " varchar(100), "
        + COL_PRETTY_NAME + " varchar (200), "
        + COL_TIMESTAMP + " long long"
        + ")");
    db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_MESSAGE_STATES + " ON " + TABLE_NAME + "(" + COL_OBJECT_ID + "," + COL_STREAM + "," + COL_MESSAGE + ")");
  }

  /**
   * Only version 20 changes anything; any other version just logs.
   */
  public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
    if (version == 20) {
      // The four updates run in sequence on the same column. A row rewritten by one call is
      // matched again by a later call whenever its new value equals that later call's
      // Message.State ordinal.
      updateStatusByUser(db, Message.State.ReadByAll, MessageState.StatusByUser.UserRead);
      updateStatusByUser(db, Message.State.DeliveredToAll, MessageState.StatusByUser.UserDelivered);
      updateStatusByUser(db, Message.State.Sent, MessageState.StatusByUser.UserSent);
      updateStatusByUser(db, Message.State.Imported, MessageState.StatusByUser.Imported);
    }
  }
}
