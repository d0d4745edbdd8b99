/*
 * Moves the schema from version 3 to 4 in two independent steps: pod_entitlement gains a
 * profanity-check flag, and user_entitlement is rebuilt so two columns lose their plural
 * open_meetings spelling. The rebuild renames the old table aside, creates the new one, copies
 * rows by position and drops the old table, following the same pattern as the 1-to-2 migration.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The two helpers touch different tables, so their order does not affect the result. The
        // user table rebuild still has to run its own four statements in sequence.
        updatePodEntitlementEntity(database)
        updateUserEntitlementEntity(database)
    }

    /**
     * A plain ALTER TABLE is enough here because only a column is added, and DEFAULT 0 gives every
     * existing row a value for the NOT NULL column.
     */
    private fun updatePodEntitlementEntity(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE pod_entitlement
            ADD COLUMN pod_entitlement_has_profanity_check_enabled INTEGER NOT NULL DEFAULT 0
            """)
    }

    /**
     * Changing column names this way takes a full rebuild: rename the old table, create the new
     * definition, copy the rows, then drop the old table.
     */
    private fun updateUserEntitlementEntity(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_entitlement RENAME TO user_entitlement_old")

        // All sixteen columns are NOT NULL without defaults, so the copy below must list each of
        // them.
        database.execSQL("""
            CREATE TABLE user_entitlement(
                id INTEGER NOT NULL PRIMARY KEY,
                user_entitlement_last_update_datetime TEXT NOT NULL,
                user_entitlement_has_share_internal_file_enabled INTEGER NOT NULL,
                user_entitlement_has_share_external_file_enabled INTEGER NOT NULL,
                user_entitlement_has_read_post_enabled INTEGER NOT NULL,
                user_entitlement_has_write_post_enabled INTEGER NOT NULL,
                user_entitlement_has_project_screen_sharing_enabled INTEGER NOT NULL,
                user_entitlement_has_project_screen_sharing_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_view_screen_sharing_enabled INTEGER NOT NULL,
                user_entitlement_has_view_screen_sharing_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_use_audio_enabled INTEGER NOT NULL,
                user_entitlement_has_use_audio_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_use_video_enabled INTEGER NOT NULL,
                user_entitlement_has_use_video_open_meeting_enabled INTEGER NOT NULL,
                user_entitlement_has_use_dial_in_enabled INTEGER NOT NULL,
                user_entitlement_has_fetch_meeting_links_enabled INTEGER NOT NULL
            )
            """)

        // Columns pair by position. The 8th and 10th selected columns, the plural project and view
        // screen-sharing open_meetings flags added in 2-to-3, fill their singular-named
        // counterparts, while every other column keeps its name. Old columns not in the SELECT are
        // discarded.
        database.execSQL("""
            INSERT INTO user_entitlement(
                id,
                user_entitlement_last_update_datetime,
                user_entitlement_has_share_internal_file_enabled,
                user_entitlement_has_share_external_file_enabled,
                user_entitlement_has_read_post_enabled,
                user_entitlement_has_write_post_enabled,
                user_entitlement_has_project_screen_sharing_enabled,
                user_entitlement_has_project_screen_sharing_open_meeting_enabled,
                user_entitlement_has_view_screen_sharing_enabled,
                user_entitlement_has_view_screen_sharing_open_meeting_enabled,
                user_entitlement_has_use_audio_enabled,
                user_entitlement_has_use_audio_open_meeting_enabled,
                user_entitlement_has_use_video_enabled,
                user_entitlement_has_use_video_open_meeting_enabled,
                user_entitlement_has_use_dial_in_enabled,
                user_entitlement_has_fetch_meeting_links_enabled
            )
            SELECT
                id,
                user_entitlement_last_update_datetime,
                user_entitlement_has_share_internal_file_enabled,
                user_entitlement_has_share_external_file_enabled,
                user_entitlement_has_read_post_enabled,
                user_entitlement_has_write_post_enabled,
                user_entitlement_has_project_screen_sharing_enabled,
                user_entitlement_has_project_screen_sharing_open_meetings_enabled,
                user_entitlement_has_view_screen_sharing_enabled,
                user_entitlement_has_view_screen_sharing_open_meetings_enabled,
                user_entitlement_has_use_audio_enabled,
                user_entitlement_has_use_audio_open_meeting_enabled,
                user_entitlement_has_use_video_enabled,
                user_entitlement_has_use_video_open_meeting_enabled,
                user_entitlement_has_use_dial_in_enabled,
                user_entitlement_has_fetch_meeting_links_enabled
            FROM user_entitlement_old
            """)

        // Dropped last, so the old rows survive until the copy has finished.
        database.execSQL("DROP TABLE user_entitlement_old")
    }
}
