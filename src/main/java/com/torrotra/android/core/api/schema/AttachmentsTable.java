/*
 * Creates and migrates the files table for attachment metadata, built from the AttachmentsColumns
 * DDL. createTable makes the table, a unique composite index and an index on messageId. upgrade
 * applies one migration step for the exact version number passed in. deleteAttachments removes
 * every row tied to one message id.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * Defines all columns for files table
 * <div class="sym-usage">SDK Internal</div>
 */
public class AttachmentsTable
        implements AttachmentsColumns {

    public static final String TABLE_NAME = "files";


    public static final String INDEX_STREAM_MESSAGE = TABLE_NAME + "StreamMessageIndex";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "("
                + COLUMNS_DDL
                + ")");

        // This index is unique over objectID, stream and messageId. Because objectID alone is
        // already the primary key, no two rows can share an objectID anyway.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_STREAM_MESSAGE + " ON "
                + TABLE_NAME
                + "("
                + INDEX_DDL
                + ")");

        // added an index over the messageId
        db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_messageid ON " + TABLE_NAME
                + "("
                + COL_MESSAGE_ID
                + ")");
    }

    /**
     * The message id is bound as a parameter rather than concatenated into the SQL. An id with no
     * matching rows deletes nothing.
     */
    public static void deleteAttachments(@NonNull ISQLiteDatabase db, String messageId) {
        db.delete(TABLE_NAME, COL_MESSAGE_ID + "=?", new String[]{ messageId });
    }

    /**
     * Only versions 14, 16, 25 and 33 do anything; any other value just logs. Every column added
     * here also appears in COLUMNS_DDL, so a freshly created table already has them and these
     * steps matter only for tables created earlier.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, sinceVersion);

        if (sinceVersion == 14) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_HEIGHT, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_WIDTH, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_THUMBNAIL_WIDTH, "int");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_THUMBNAIL_HEIGHT, "int");
        } else if (sinceVersion == 16) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ENCRYPTED_FILE_KEY, "varchar(200)");
        } else if (sinceVersion == 25) {
            // added an index over the messageId
            db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_messageid ON " + TABLE_NAME
                    + "("
                    + COL_MESSAGE_ID
                    + ")");
        } else if (sinceVersion == 33) {
            // localUri is added here as text but declared as varchar(100) in COLUMNS_DDL. Both
            // declarations give the column TEXT affinity in SQLite.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_LOCAL_URI, "text");
        }
    }
}
