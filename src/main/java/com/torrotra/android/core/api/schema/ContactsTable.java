/*
 * Creates and migrates the contacts table, with one row per userId; ChannelsTable's foreign key
 * points at this table. createTable writes all columns and then a unique index on username.
 * upgrade adds the columns that older tables lack, one exact version per call, and creates that
 * index when the username column is added.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing contacts
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class ContactsTable {

    public static final String TABLE_NAME = "contacts";

    public static final String COL_USER_ID = "userId";
    public static final String COL_COMPANY_NAME = "companyName";
    public static final String COL_DEPT_NAME = "deptName";
    public static final String COL_IMAGE_URL = "imageUrl";
    public static final String COL_MY_CURRENT_THREAD_ID = "myCurrentThreadId";
    public static final String COL_PRETTY_NAME = "prettyName";
    public static final String COL_SCREEN_NAME = "screenName";
    public static final String COL_USERNAME = "username";
    public static final String COL_OWNER = "owner";
    public static final String COL_ON_LINE = "on_line";
    public static final String COL_MOBILE = "mobile";
    public static final String COL_LAST_ACTIVE = "last_active";
    public static final String COL_IMAGE_URL_50 = "imageUrl50";
    public static final String COL_IMAGE_URL_150 = "imageUrl150";
    public static final String COL_IMAGE_URL_500 = "imageUrl500";
    public static final String COL_TITLE = "title";
    public static final String COL_EMAIL = "email";
    public static final String COL_FOLLOWERS = "followers";
    public static final String COL_ACTIVE_FOLLOWERS = "activeFollowers";
    public static final String COL_FOLLOWING = "following";
    public static final String COL_ROOMS = "rooms";
    public static final String COL_IS_EXTERNAL_USER = "isExternalUser";
    public static final String COL_POST_STREAM_ID = "postStreamId";
    /**
     * Entitlements are held in a blob column, the only binary column in this table.
     */
    public static final String COL_ENTITLEMENTS = "entitlements";
    public static final String COL_LOCATION = "location";
    public static final String COL_WORK_PHONE = "workPhone";
    public static final String COL_MOBILE_PHONE = "mobilePhone";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // userId is the primary key, and varchar sizes are not enforced by SQLite. In the unique
        // index on username that follows, any number of rows may have a NULL username, because
        // SQLite treats NULLs as distinct in unique indexes. Two rows with the same non-null
        // username make the insert fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + "(" +
                COL_USER_ID + " varchar(100) primary key" + ", " +
                COL_COMPANY_NAME + " varchar(100)" + ", " +
                COL_DEPT_NAME + " varchar(100)" + ", " +
                COL_IMAGE_URL + " varchar(300)" + ", " +
                COL_MY_CURRENT_THREAD_ID + " varchar(100)" + ", " +
                COL_PRETTY_NAME + " varchar(100)" + ", " +
                COL_SCREEN_NAME + " varchar(100), " +
                COL_USERNAME + " varchar(100), " +
                COL_OWNER + " int, " +
                COL_ON_LINE + "," +
                COL_MOBILE + " varchar(200)" + ", " +
                COL_LAST_ACTIVE + " varchar(200), " +
                COL_IMAGE_URL_50 + " varchar(400), " +
                COL_IMAGE_URL_150 + " varchar(400), " +
                COL_IMAGE_URL_500 + " varchar(400), " +
                COL_TITLE + " varchar(100), " +
                COL_EMAIL + " varchar(200), " +
                COL_FOLLOWERS + " int, " +
                COL_ACTIVE_FOLLOWERS + " int, " +
                COL_FOLLOWING + " int, " +
                COL_ROOMS + " int, " +
                COL_POST_STREAM_ID + " varchar(100), " +
                COL_IS_EXTERNAL_USER + " int, " +
                COL_ENTITLEMENTS + " blob, " +
                COL_LOCATION + " varchar(100), " +
                COL_WORK_PHONE + " varchar(100), " +
                COL_MOBILE_PHONE + " varchar(100)" +
                ")");
        // create index on username
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_username ON " + TABLE_NAME + "(" + COL_USERNAME + ")");
    }

    /**
     * Handles versions 5, 15, 17, 18 and 22; any other value only logs. Each step passes a fifth
     * argument to addColumnSafely after the type.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, sinceVersion);

        if (sinceVersion == 5) {
            // entitlements is added as BLOB, matching the blob type declared in createTable.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ENTITLEMENTS, "BLOB",
                    "NULL");
        } else if (sinceVersion == 15) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_LOCATION, "varchar(100)",
                    "NULL");
        } else if (sinceVersion == 17) {
            // The index is created right after the column because CREATE INDEX fails on a column
            // that does not exist yet.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_USERNAME, "varchar(100)",
                    "NULL");
            // add index
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_username ON " + TABLE_NAME + "(" + COL_USERNAME + ")");
        } else if (sinceVersion == 18) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_WORK_PHONE, "varchar(100)",
                    "NULL");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_MOBILE_PHONE, "varchar(100)",
                    "NULL");
        } else if (sinceVersion == 22) {
            // Unlike the other added columns, activeFollowers is given "0" rather than "NULL" as
            // the last argument.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ACTIVE_FOLLOWERS, "int",
                    "0");
        }
    }
}
