package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Specification for custom entities table.
 * CustomEntities are added to message table in order to add custom metadata using the server data
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class CustomEntitiesTable implements CustomEntitiesColumns {

    public static final String TABLE_NAME = "customEntities";

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + COLUMNS_DDL
                + ")");
    }

    /**
     * Version 28 creates the table in the older layout. Version 39 drops it, losing every row, and
     * recreates it in the current layout. Run in order, both steps leave any database on the
     * current layout.
     */
    public static void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        if (sinceVersion == 28) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                    + DEPRECATED_COLUMNS_DDL
                    + ")");
        } else if (sinceVersion == 39) {
            // drop and recreate table
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            createTable(db);
        }
    }
}
