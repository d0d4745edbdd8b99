/*
 * Moves the schema from version 4 to 5 by adding pod_entitlement_has_hide_dlp_details_enabled,
 * with DEFAULT 0 so existing rows satisfy its NOT NULL constraint.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_has_hide_dlp_details_enabled INTEGER NOT NULL DEFAULT 0
            """)
    }
}
