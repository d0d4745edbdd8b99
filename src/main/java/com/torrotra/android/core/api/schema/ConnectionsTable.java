/*
 * Creates the connections table, which holds one row per userId along with an ingestion date and
 * an int status.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing connections data
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class ConnectionsTable {

    public static final String TABLE_NAME = "connections";

    public static final String COL_USER_ID = "userId";
    public static final String COL_INGESTION_DATE = "ingestionDate";
    public static final String COL_STATUS = "status";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // userId is the primary key, so each user has at most one connection row. The "long long"
        // type gets NUMERIC affinity in SQLite, so an integer date written there is stored as an
        // integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME +
                "(" +
                COL_USER_ID + " VARCHAR(100) PRIMARY KEY" + ", " +
                COL_INGESTION_DATE + " long long" + ", " +
                COL_STATUS + " int" +
                ")");
    }
}
