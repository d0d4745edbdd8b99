/*
 * Defines the table that records, for each file id, whether its upload has finished. createTable
 * is its only operation and can be run repeatedly without error.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing the upload status of attachments
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class AttachmentUploadStatusTable {

    public static final String TABLE_NAME = "attachment_upload_status";

    public static final String COL_FILE_ID = "fileId";
    public static final String COL_IS_UPLOAD_COMPLETE = "is_upload_complete";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // fileId is the primary key, so each file has at most one status row. SQLite has no
        // boolean type, so the completion flag is kept in an int column.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + "("
                + COL_FILE_ID + " varchar(100) primary key, "
                + COL_IS_UPLOAD_COMPLETE + " int"
                + ")");
    }
}
