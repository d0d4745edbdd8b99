/*
 * Holds the column names and DDL fragments shared by the attachment tables. AttachmentsTable and
 * ChannelAttachmentsTable implement this interface and splice COLUMNS_DDL and INDEX_DDL into their
 * own CREATE statements, so both tables start with the same layout. Editing a column here changes
 * both tables only for new installs; existing tables change only through each table's upgrade
 * steps.
 */
package com.torrotra.android.core.api.schema;

/**
 * Definition of table for storing attachment masterdata
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public interface AttachmentsColumns {
    String COL_OBJECT_ID = "objectID";
    String COL_DATE = "date";
    String COL_STREAM = "stream";
    String COL_MESSAGE_ID = "messageId";
    String COL_CREATOR_ID = "creatorId";
    String COL_FILE_ID = "fileId";
    String COL_FILE_TYPE = "fileType";
    String COL_MIME_TYPE = "mimeType";
    String COL_TINY_THUMBNAIL = "tinyThumbnail";
    String COL_SMALL_THUMBNAIL = "smallThumbnail";
    String COL_MED_THUMBNAIL = "medThumbnail";
    String COL_LARGE_THUMBNAIL = "largeThumbnail";
    String COL_FILENAME = "filename";
    String COL_SIZE = "size";
    String COL_NAME = "name";
    String COL_TYPE = "type";
    String COL_HEIGHT = "height";
    String COL_WIDTH = "width";
    String COL_THUMBNAIL_HEIGHT = "thumbnailHeight";
    String COL_THUMBNAIL_WIDTH = "thumbnailWidth";
    String COL_LOCAL_URI = "localUri";
    String COL_ENCRYPTED_FILE_KEY = "encryptedFileKey";
    String COL_ENCRYPTED = "encrypted";

    /**
     * A bare column list without the surrounding parentheses, which callers add. objectID is the
     * primary key. SQLite does not enforce varchar lengths, so a 300-character filename still fits
     * in a varchar(100) column.
     */
    String COLUMNS_DDL = COL_OBJECT_ID + " varchar(100) primary key, " +
            COL_DATE + " varchar(100), " +
            COL_STREAM + " varchar(100), " +
            COL_MESSAGE_ID + " varchar(100), " +
            COL_CREATOR_ID + " varchar(100), " +
            COL_FILE_ID + " varchar(100), " +
            COL_FILE_TYPE + " varchar(100), " +
            COL_MIME_TYPE + " varchar(100), " +
            COL_TINY_THUMBNAIL + " varchar(100), " +
            COL_SMALL_THUMBNAIL + " varchar(100), " +
            COL_MED_THUMBNAIL + " varchar(100), " +
            COL_LARGE_THUMBNAIL + " varchar(100), " +
            COL_FILENAME + " varchar(100), " +
            COL_SIZE + " int, " +
            COL_NAME + " varchar(100), " +
            COL_TYPE + " int, " +
            COL_HEIGHT + " int, " +
            COL_WIDTH + " int, " +
            COL_THUMBNAIL_HEIGHT + " int, " +
            COL_THUMBNAIL_WIDTH + " int, " +
            COL_LOCAL_URI + " varchar(100), " +
            COL_ENCRYPTED_FILE_KEY + " varchar(200), " +
            COL_ENCRYPTED + " int";


    /**
     * A comma-separated column list for the composite index, in the order objectID, stream,
     * messageId. Callers wrap it in parentheses after ON <table>.
     */
    String INDEX_DDL = COL_OBJECT_ID + "," + COL_STREAM + "," + COL_MESSAGE_ID;
}
