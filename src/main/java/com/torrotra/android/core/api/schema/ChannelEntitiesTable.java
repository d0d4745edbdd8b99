package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;

/**
 * Specification for entities table.
 * Entities are added to message table in order to create hyperlinks using the server data
 *
 * @see BaseEntitiesTable
 * <div class="sym-usage">SDK Internal</div>
 */
public class ChannelEntitiesTable implements EntitiesColumns {

    public static final String TABLE_NAME = "channelEntities";

    /**
     * All behaviour is delegated here. The constructor argument must stay equal to TABLE_NAME,
     * because the SQL uses the name held by the base table.
     */
    public static final BaseEntitiesTable baseTable =
            new BaseEntitiesTable("channelEntities");

    public static void createTable(@NonNull ISQLiteDatabase db) {
        baseTable.createTable(db);
    }

    public static void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        baseTable.upgrade(db, sinceVersion);
    }
}
