/*
 * Creates and migrates the channel_messages table, which holds channel message rows. createTable
 * writes the full column list and then an index over threadId, ingestionDate and messageId.
 * upgrade adds columns one version at a time for tables created before those columns existed.
 * Column names here are string literals rather than constants, so the create statement and the
 * upgrade steps must be kept matching by hand.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing Channel messages
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class ChannelMessagesTable
        implements MessagesColumns {

    public static final String TABLE_NAME = "channel_messages";
    /**
     * The index name is the table name plus a suffix, giving
     * channel_messages_threadid_ingestiondate_messageid.
     */
    public static final String INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID = TABLE_NAME + "_threadid_ingestiondate_messageid";

    /**
     * Create database table for channel message storage
     *
     * @param db database
     */
    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // messageId is the primary key. SQLite assigns each declared type an affinity: "long long"
        // and "long" contain none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so they get
        // NUMERIC affinity. Varchar lengths are not enforced, so a long body still fits in
        // varchar(100). The index created next lets SQLite find the rows for one threadId in
        // ingestionDate order without scanning the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + "messageId varchar(100) primary key, type int, threadType int, threadId varchar(100), "
                + "author_name varchar(100), cmid varchar(100), guid varchar(100), userId varchar(100), "
                + "sentbyemail varchar(100), emailSubject varchar(100), body varchar(100), sentbysmsdate varchar(100), "
                + "created varchar(100), sentbyemaildate varchar(100), inboundmessagetype varchar(100), "
                + "sentbysms varchar(100), emailtext varchar(100), state varchar(100), stateDate varchar(100), "
                + "encryptMode int, isRead int, isConfidential int, isOTR int, isReadReceipt int, OTRTimer int, "
                + "isSpecialMessage int, version int, ingestionDate long long, isPrivate int, isBlast int, "
                + "copyDisabled int, isChime int, prettyName varchar(200), screenName varchar(200), "
                + "imageUrl varchar(400), eventType int, shareCount int, likeCount int, isShared int, isLiked int, "
                + "isBookmarked int, bookmarkDate long, isImported int, importDate int, importUserId varchar(100), "
                + "shareMessageId varchar(100), shareChannelId varchar(100), suppressed int, "
                + "disclaimerText varchar(100),objectHash varchar(100),msgDeliveryResponsePayload varchar(200), "
                + "presentationML varchar(100), entityJSON varchar(100), isRich int, isFormReply int"
                + ")");

        // creating the index over threadId, ingestionDate and messageId on channel_messages
        db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID + " ON " + TABLE_NAME
                + "("
                + "threadId,ingestionDate,messageId"
                + ")");
    }

    /**
     * Perform database schema update to 'sinceVersion' for channel messages table
     *
     * @param sinceVersion db version to start with upgrade task.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        // Each call applies only the step matching sinceVersion exactly, so moving across several
        // versions takes one call per version. The handled values are 21, 30, 31, 36, 37 and 38;
        // anything else only logs. Every column added here is also in createTable, so a newly
        // created table needs none of these steps.
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, sinceVersion);

        if (sinceVersion == 21) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "objectHash", "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "msgDeliveryResponsePayload", "varchar(200)");
        } else if (sinceVersion == 30) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "isBookmarked", "int");
        } else if (sinceVersion == 31) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "bookmarkDate", "long");
        } else if (sinceVersion == 36) {
            // adding columns for generic datatypes
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "presentationML", "varchar(100)");
            // presentationML and entityJSON are added in the same step. A table upgraded past
            // version 36 gets both columns together.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "entityJSON", "varchar(100)");

        } else if (sinceVersion == 37) {
            // rich messages
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "isRich", "int");
        } else if (sinceVersion == 38) {
            // form replies
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "isFormReply", "int");
        }
    }
}
