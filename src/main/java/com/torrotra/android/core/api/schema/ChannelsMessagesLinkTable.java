/*
 * Creates the join table that links channel ids to message ids, allowing many messages per channel
 * and many channels per message. Both columns are NOT NULL and together form the primary key, so a
 * given channel/message pair can be stored only once.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for linking messages to channels
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class ChannelsMessagesLinkTable {

    public static final String TABLE_NAME = "channels_messages_link";

    public static final String COL_CHANNEL_ID = "channelId";
    public static final String COL_MESSAGE_ID = "messageId";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // channelId references channels(channelId) and messageId references messageId in the
        // messages table. SQLite checks these foreign keys only while foreign key enforcement is
        // switched on for the connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + COL_CHANNEL_ID + " VARCHAR(100) NOT NULL" + ", "
                + COL_MESSAGE_ID + " VARCHAR(100) NOT NULL" + ", "
                + "FOREIGN KEY(" + COL_CHANNEL_ID + ")" + " REFERENCES " + ChannelsTable.TABLE_NAME
                + "(" + ChannelsTable.COL_CHANNEL_ID + ")" + ", "
                + "FOREIGN KEY(" + COL_MESSAGE_ID + ")" + " REFERENCES " + "messages"
                + "(" + "messageId" + ")" + ", "
                + "PRIMARY KEY (" + COL_CHANNEL_ID + "," + COL_MESSAGE_ID + ")"
                + ")");
    }
}
