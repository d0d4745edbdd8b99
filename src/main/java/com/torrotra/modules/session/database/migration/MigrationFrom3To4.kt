/*
 * Upgrades from version 3 to 4 by dropping meeting_authentication and recreating it with a
 * required expiration datetime column. No rows are copied, so every stored meeting token is lost
 * in the upgrade.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE meeting_authentication")
        database.execSQL(
            """
            CREATE TABLE meeting_authentication(
                id INTEGER NOT NULL PRIMARY KEY,
                meeting_authentication_last_update_datetime TEXT NOT NULL,
                meeting_authentication_meeting_token TEXT NOT NULL,
                meeting_authentication_expiration_datetime TEXT NOT NULL
            )
            """
        )
    }
}
