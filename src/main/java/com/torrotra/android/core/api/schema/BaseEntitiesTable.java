/*
 * Builds one entities table under a name the caller chooses, so EntitiesTable and
 * ChannelEntitiesTable can share the same columns, messageId index and migrations. The constructor
 * prepares the index SQL once. createTable makes the table and then its index, and upgrade runs
 * the step for one exact version.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Specification for base entities table.
 * Entities are added to message table in order to create hyperlinks using the server data
 *
 * <div class="sym-usage">SDK Internal</div>
 */
public class BaseEntitiesTable implements EntitiesColumns {

    public final String tableName;
    public final String lastMessageTableName;
    public final String messageIdIndexSql;

    public BaseEntitiesTable(String tableName) {
        this.tableName = tableName;
        this.lastMessageTableName = "lastMessageEntities";

        // The index name is derived from the table name. For example, "entities" gives
        // entities_messageid, so each instance gets its own index.
        messageIdIndexSql = new StringBuilder()
                .append("CREATE INDEX IF NOT EXISTS ")
                .append(tableName).append("_messageid ON ").append(tableName)
                .append("(")
                .append(COL_MESSAGE_ID).append(")")
                .toString();
    }

    public void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", tableName);

        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "("
                + COLUMNS_DDL
                + ")");

        // create an index on messageId
        db.execSQL(messageIdIndexSql);
    }

    public void upgrade(@NonNull ISQLiteDatabase db, int sinceVersion) {
        Log.d("Upgrade database table %s to version %d", tableName, sinceVersion);

        // Version 25 only adds the index. Version 26 drops lastMessageEntities regardless of
        // tableName, so every instance issues that same drop. Versions 40 and 41 each drop the
        // table, discarding its rows, and then rebuild it and its index through createTable.
        if (sinceVersion == 25) {
            db.execSQL(messageIdIndexSql);
        } else if (sinceVersion == 26) {
            db.execSQL(new StringBuilder().append("DROP TABLE IF EXISTS ")
                    .append(lastMessageTableName)
                    .toString());
        } else if (sinceVersion == 40) {
            // drop and recreate table
            db.execSQL(new StringBuilder().append("DROP TABLE IF EXISTS ")
                    .append(tableName)
                    .toString());
            createTable(db);
        } else if (sinceVersion == 41) {
            // drop and recreate table
            db.execSQL(new StringBuilder().append("DROP TABLE IF EXISTS ")
                    .append(tableName)
                    .toString());
            createTable(db);
        }
    }
}
