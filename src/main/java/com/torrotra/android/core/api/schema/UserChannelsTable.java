/*
 * Creates the table that pairs user ids with channel ids. Its composite primary key means each
 * user and channel pair is stored at most once.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class UserChannelsTable {
    public static final String TABLE_NAME = "user_channels";
    public static final String COL_USER_ID = "userId";
    public static final String COL_CHANNEL_ID = "channelId";

    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // IF NOT EXISTS makes repeated calls harmless when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                COL_USER_ID + " VARCHAR(100), " +
                COL_CHANNEL_ID + " VARCHAR(100), " +
                "PRIMARY KEY(" + COL_USER_ID + "," + COL_CHANNEL_ID + ")" +
                ")"
        );
    }
}
