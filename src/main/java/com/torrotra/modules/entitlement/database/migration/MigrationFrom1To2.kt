/*
 * Moves the pod_entitlement table from schema 1 to 2 by rebuilding it: the old table is renamed
 * aside, a new table with the version-2 columns is created, every row is copied across, and the
 * old table is dropped. The copy pairs columns by position, which is how two old PIN-code columns
 * carry their values into two biometric columns. The four statements must run in this order, since
 * each depends on the table state the previous one leaves.
 */
package com.torrotra.modules.entitlement.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Declares itself as the step from schema version 1 to 2, which is how Room picks it when opening
 * a version-1 database.
 */
class MigrationFrom1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Renaming first frees the name pod_entitlement for the new table; without this step the
        // CREATE below would fail because the table already exists.
        database.execSQL("ALTER TABLE pod_entitlement RENAME TO pod_entitlement_old")

        // Every column is NOT NULL with no default, so the copy below must supply a value for each
        // one or the insert fails. Room checks the resulting table against its entity, so this
        // definition has to match that entity column for column.
        database.execSQL("""
            CREATE TABLE pod_entitlement(
                id INTEGER NOT NULL PRIMARY KEY,
                pod_entitlement_last_update_datetime TEXT NOT NULL,
                pod_entitlement_has_mobile_entitlements_enabled INTEGER NOT NULL,
                pod_entitlement_has_address_book_access_enabled INTEGER NOT NULL,
                pod_entitlement_has_warning_for_external_communication_enabled INTEGER NOT NULL,
                pod_entitlement_has_suppress_sensitive_notification_content_enabled INTEGER NOT NULL,
                pod_entitlement_has_view_conversation_history_enabled INTEGER NOT NULL,
                pod_entitlement_has_email_notification_enabled INTEGER NOT NULL,
                pod_entitlement_has_upload_from_camera_only_enabled INTEGER NOT NULL,
                pod_entitlement_has_copy_and_paste_enabled INTEGER NOT NULL,
                pod_entitlement_has_share_internal_file_enabled INTEGER NOT NULL,
                pod_entitlement_has_share_external_file_enabled INTEGER NOT NULL,
                pod_entitlement_has_open_url_enabled INTEGER NOT NULL,
                pod_entitlement_has_enforce_open_media_and_pdf_enabled INTEGER NOT NULL,
                pod_entitlement_has_take_screenshot_enabled INTEGER NOT NULL,
                pod_entitlement_has_biometric_authentication_enabled INTEGER NOT NULL,
                pod_entitlement_has_enforce_biometric_authentication_enabled INTEGER NOT NULL,
                pod_entitlement_has_message_bookmarks_enabled INTEGER NOT NULL,
                pod_entitlement_has_message_replies_enabled INTEGER NOT NULL
            )
            """)

        // INSERT ... SELECT matches the two lists by position, not by name. The 16th and 17th
        // selected columns, the old set_pin_code and enforce_pin_code flags, fill the
        // biometric_authentication and enforce_biometric_authentication columns. Old columns not
        // named in the SELECT are not carried over, and if the old table lacks any selected column
        // the statement fails.
        database.execSQL("""
            INSERT INTO pod_entitlement(
                id,
                pod_entitlement_last_update_datetime,
                pod_entitlement_has_mobile_entitlements_enabled,
                pod_entitlement_has_address_book_access_enabled,
                pod_entitlement_has_warning_for_external_communication_enabled,
                pod_entitlement_has_suppress_sensitive_notification_content_enabled,
                pod_entitlement_has_view_conversation_history_enabled,
                pod_entitlement_has_email_notification_enabled,
                pod_entitlement_has_upload_from_camera_only_enabled,
                pod_entitlement_has_copy_and_paste_enabled,
                pod_entitlement_has_share_internal_file_enabled,
                pod_entitlement_has_share_external_file_enabled,
                pod_entitlement_has_open_url_enabled,
                pod_entitlement_has_enforce_open_media_and_pdf_enabled,
                pod_entitlement_has_take_screenshot_enabled,
                pod_entitlement_has_biometric_authentication_enabled,
                pod_entitlement_has_enforce_biometric_authentication_enabled,
                pod_entitlement_has_message_bookmarks_enabled,
                pod_entitlement_has_message_replies_enabled
            )
            SELECT
                id,
                pod_entitlement_last_update_datetime,
                pod_entitlement_has_mobile_entitlements_enabled,
                pod_entitlement_has_address_book_access_enabled,
                pod_entitlement_has_warning_for_external_communication_enabled,
                pod_entitlement_has_suppress_sensitive_notification_content_enabled,
                pod_entitlement_has_view_conversation_history_enabled,
                pod_entitlement_has_email_notification_enabled,
                pod_entitlement_has_upload_from_camera_only_enabled,
                pod_entitlement_has_copy_and_paste_enabled,
                pod_entitlement_has_share_internal_file_enabled,
                pod_entitlement_has_share_external_file_enabled,
                pod_entitlement_has_open_url_enabled,
                pod_entitlement_has_enforce_open_media_and_pdf_enabled,
                pod_entitlement_has_take_screenshot_enabled,
                pod_entitlement_has_set_pin_code_enabled,
                pod_entitlement_has_enforce_pin_code_enabled,
                pod_entitlement_has_message_bookmarks_enabled,
                pod_entitlement_has_message_replies_enabled
            FROM pod_entitlement_old
            """)

        // Dropped only after the copy, so the old rows stay available until the new table holds
        // them.
        database.execSQL("DROP TABLE pod_entitlement_old")
    }

}
