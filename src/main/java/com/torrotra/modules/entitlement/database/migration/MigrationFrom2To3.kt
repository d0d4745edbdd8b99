/*
 * Moves the entitlement schema from version 2 to 3 by adding four open-meeting flag columns to
 * user_entitlement and creating the empty meeting_entitlement_rule and meeting_setting tables.
 * Existing user_entitlement rows keep their data and receive 0 in each new column.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite accepts a NOT NULL column in ALTER TABLE ADD COLUMN only when it has a non-null
        // default, so DEFAULT 0 is what lets existing rows gain this column. The two
        // screen-sharing columns use the plural open_meetings spelling, which the 3-to-4 migration
        // copies into singular names.
        database.execSQL("""
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_project_screen_sharing_open_meetings_enabled INTEGER NOT NULL DEFAULT 0
                """)

        database.execSQL("""
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_view_screen_sharing_open_meetings_enabled INTEGER NOT NULL DEFAULT 0
                """)

        database.execSQL("""
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_use_audio_open_meeting_enabled INTEGER NOT NULL DEFAULT 0
                """)

        database.execSQL("""
                ALTER TABLE user_entitlement
                ADD COLUMN user_entitlement_has_use_video_open_meeting_enabled INTEGER NOT NULL DEFAULT 0
                """)

        // Its text columns are nullable and come in groups of value, error message and error code.
        // Only the rule id and the creator tenant id are required.
        database.execSQL("""
                CREATE TABLE meeting_entitlement_rule(
                    meeting_entitlement_rule_id INTEGER NOT NULL PRIMARY KEY,
                    meeting_entitlement_rule_room_wrapper_action_value TEXT,
                    meeting_entitlement_rule_room_wrapper_action_error_message TEXT,
                    meeting_entitlement_rule_room_wrapper_action_error_code TEXT,
                    meeting_entitlement_rule_room_creator_tenant_id INTEGER NOT NULL,
                    meeting_entitlement_rule_room_sub_type TEXT,
                    meeting_entitlement_rule_room_wrapper_type_value TEXT,
                    meeting_entitlement_rule_room_wrapper_type_error_message TEXT,
                    meeting_entitlement_rule_room_wrapper_type_error_code TEXT
                )
                """)

        // Created empty, like the rule table. The two size columns are required, while the two
        // token-type column groups may hold NULL.
        database.execSQL("""
                CREATE TABLE meeting_setting(
                    id INTEGER NOT NULL PRIMARY KEY,
                    meeting_setting_last_update_datetime TEXT NOT NULL,
                    meeting_setting_max_conference_size INTEGER NOT NULL,
                    meeting_setting_max_session_size INTEGER NOT NULL,
                    meeting_setting_room_wrapper_token_type_value TEXT,
                    meeting_setting_room_wrapper_token_type_error_message TEXT,
                    meeting_setting_room_wrapper_token_type_error_code TEXT,
                    meeting_setting_room_wrapper_mobile_token_type_value TEXT,
                    meeting_setting_room_wrapper_mobile_token_type_error_message TEXT,
                    meeting_setting_room_wrapper_mobile_token_type_error_code TEXT
                )
                """)
    }

}
