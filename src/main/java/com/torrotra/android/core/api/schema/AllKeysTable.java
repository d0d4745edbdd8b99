/*
 * Creates the table that stores string key/value pairs; createTable runs one idempotent CREATE
 * TABLE in which the key column is the primary key.
 */
package com.torrotra.android.core.api.schema;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Definition of table for storing string k/v store
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class AllKeysTable {

    public static final String TABLE_NAME = "allKeys";

    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";

    public static void createTable(ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        // Making key the primary key allows at most one row per key. IF NOT EXISTS makes repeat
        // calls do nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME
                + "("
                + COL_KEY + " VARCHAR(100) primary key, "
                + COL_VALUE + " VARCHAR(4000)"
                + ")");
    }
}
