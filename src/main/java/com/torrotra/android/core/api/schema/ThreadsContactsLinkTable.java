/*
 * Links threads to contact user ids and records for each pair whether the contact is an owner.
 * createTable builds the link table with foreign keys to threads and contacts, plus an index on
 * threadId. upgrade adds the isOwner column to a database at version 3.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class ThreadsContactsLinkTable {


  public static final String TABLE_NAME = "threads_contacts_link";

  public static final String COL_THREAD_ID = "threadId";
  public static final String COL_CONTACT_ID = "contactId";
  public static final String COL_IS_OWNER = "isOwner";

  public static final String INDEX_THREADS_CONTACTS_LINK_THREAD_ID = "threads_contacts_link_threadid";


  public static void createTable(@NonNull ISQLiteDatabase database) {
    Log.d("Create database table %s", TABLE_NAME);
    // The primary key is contactId then threadId, so a contact is linked to a thread at most once.
    // SQLite checks the foreign keys only when foreign key enforcement is on for the connection.
    database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COL_THREAD_ID + " VARCHAR(100) NOT NULL, "
        + COL_CONTACT_ID + " VARCHAR(100) NOT NULL, "
        + COL_IS_OWNER + " int, "
        + "FOREIGN KEY("
            + COL_THREAD_ID + ")"
            + " REFERENCES " + ThreadsTable.TABLE_NAME + "(" + ThreadsTable.COL_THREAD_ID + "), "
        + "FOREIGN KEY("
            + COL_CONTACT_ID + ")"
            + " REFERENCES contacts(userId), "
        + "PRIMARY KEY (" + COL_CONTACT_ID + "," + COL_THREAD_ID + ")"

        + ")");
    // The primary key index leads with contactId, so lookups by threadId alone need this separate
    // index.
    database.execSQL(
        "CREATE INDEX IF NOT EXISTS " + INDEX_THREADS_CONTACTS_LINK_THREAD_ID
            + " on " + TABLE_NAME  + "(" + COL_THREAD_ID +")");

  }


  public static void upgrade(@NonNull ISQLiteDatabase database, int oldVersion) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
    // Only oldVersion 3 changes anything; any other value leaves the table as it is.
    switch (oldVersion) {
      case 3:
        DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_IS_OWNER, "int");
        break;
      default:
        break;
    }
  }

}
