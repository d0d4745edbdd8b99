/*
 * Creates and migrates the channel_files table, which uses the same attachment columns as the
 * files table through AttachmentsColumns. Unlike the files table, it gets only the unique
 * composite index and no separate messageId index.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * Defines all columns for channel files table
 * <div class="sym-usage">SDK Internal</div>
 */
public class ChannelAttachmentsTable
        implements AttachmentsColumns {

    public static final String TABLE_NAME = "channel_files";

    public static final String INDEX_STREAM_MESSAGE = TABLE_NAME + "StreamMessageIndex";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "("
                + COLUMNS_DDL
                + ")");

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_STREAM_MESSAGE + " ON "
                + TABLE_NAME
                + "("
                + INDEX_DDL
                + ")");
    }

    /**
     * Only version 33 does anything here: it adds localUri through DatabaseUtils. Every other
     * version just logs.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, sinceVersion);

        if (sinceVersion == 33) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_LOCAL_URI, "text");
        }
    }
}
