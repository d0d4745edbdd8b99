/*
 * Creates the channels table, with one row per channelId and the owning user's id tied to the
 * contacts table. Only createTable is defined; there is no upgrade step.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing channels data
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class ChannelsTable {

    public static final String TABLE_NAME = "channels";

    public static final String COL_CHANNEL_ID = "channelId";
    public static final String COL_USER_ID = "userId";
    public static final String COL_NAME = "name";
    public static final String COL_EDITABLE = "editable";
    public static final String COL_CREATION_DATE = "creationDate";
    public static final String COL_CREATOR_NAME = "creatorName";
    public static final String COL_CREATOR_ID = "creatorId";
    public static final String COL_SEARCHABLE = "searchable";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // userId references contacts(userId), the primary key of contacts. With enforcement on, a
        // channel row's userId must be null or match an existing contact. creationDate and the
        // editable and searchable flags are int columns, since SQLite has no date or boolean type.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + "("
                + COL_CHANNEL_ID + " VARCHAR(100) PRIMARY KEY" + ", "
                + COL_USER_ID + " VARCHAR(100)" + ", "
                + COL_CREATION_DATE + " int" + ", "
                + COL_EDITABLE + " int" + ", "
                + COL_NAME + " VARCHAR(100)" + ", "
                + COL_CREATOR_NAME + " VARCHAR(100)" + ", "
                + COL_CREATOR_ID + " VARCHAR(100)" + ", "
                + COL_SEARCHABLE + " int" + ", "
                + "FOREIGN KEY(" + COL_USER_ID + ")" + " REFERENCES " + ContactsTable.TABLE_NAME
                + "(" + ContactsTable.COL_USER_ID + ")"
                + ")");
    }
}
