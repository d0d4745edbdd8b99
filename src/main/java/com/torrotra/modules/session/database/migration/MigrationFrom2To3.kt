/*
 * Upgrades the session database from schema version 2 to 3 by rebuilding nine tables so that their
 * data columns become NOT NULL, which SQLite cannot change on an existing column. Each table goes
 * through the same four statements in a fixed order: rename the old table aside, create the new
 * table under the original name, copy across only rows whose required columns are non-null, then
 * drop the renamed copy. Rows that fail the filter are discarded rather than repaired. Room calls
 * migrate when it opens a version 2 database, then checks the resulting tables against the schema
 * it expects for version 3.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MigrationFrom2To3 : Migration(2, 3) {

    /**
     * Statements run in source order on the given connection. Table names, column names, types and
     * nullability here must match what Room expects for version 3, or its post-migration schema
     * check fails.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Renaming first frees the name analytics_information for the new definition while keeping
        // the old rows readable. Creating the new table first would fail because the name is still
        // taken.
        database.execSQL("ALTER TABLE analytics_information RENAME TO analytics_information_old")
        // id stays an INTEGER primary key, and the copy below keeps each row's id value, so rows
        // keep the same key after the rebuild.
        database.execSQL(
            """
            CREATE TABLE analytics_information(
                analytics_information_last_update_datetime TEXT NOT NULL,
                analytics_information_analytics_anonymous_id TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // The WHERE clause skips any row whose anonymous id is null, since inserting null into the
        // new NOT NULL column would raise a constraint error. For example, an old table holding
        // two rows, one with a null anonymous id, ends with one row.
        database.execSQL(
            """
            INSERT INTO analytics_information(
                analytics_information_last_update_datetime,
                analytics_information_analytics_anonymous_id,
                id
            )
            SELECT
                analytics_information_last_update_datetime,
                analytics_information_analytics_anonymous_id,
                id
            FROM analytics_information_old
            WHERE analytics_information_analytics_anonymous_id IS NOT NULL
            """
        )
        // The old table is dropped only after the INSERT has read from it; dropping it earlier
        // would leave nothing to copy. The same rename, create, copy, drop order repeats for each
        // table below.
        database.execSQL("DROP TABLE analytics_information_old")

        database.execSQL("ALTER TABLE firebase_authentication RENAME TO firebase_authentication_old")
        database.execSQL(
            """
            CREATE TABLE firebase_authentication(
                firebase_authentication_last_update_datetime TEXT NOT NULL,
                firebase_authentication_firebase_cloud_messaging_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows without a Firebase Cloud Messaging token are not carried over.
        database.execSQL(
            """
            INSERT INTO firebase_authentication(
                firebase_authentication_last_update_datetime,
                firebase_authentication_firebase_cloud_messaging_token,
                id
            )
            SELECT
                firebase_authentication_last_update_datetime,
                firebase_authentication_firebase_cloud_messaging_token,
                id
            FROM firebase_authentication_old
            WHERE firebase_authentication_firebase_cloud_messaging_token IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE firebase_authentication_old")

        database.execSQL("ALTER TABLE intune_authentication RENAME TO intune_authentication_old")
        database.execSQL(
            """
            CREATE TABLE intune_authentication(
                intune_authentication_last_update_datetime TEXT NOT NULL,
                intune_authentication_msal_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows whose MSAL token is null are not copied.
        database.execSQL(
            """
            INSERT INTO intune_authentication(
                intune_authentication_last_update_datetime,
                intune_authentication_msal_token,
                id
            )
            SELECT
                intune_authentication_last_update_datetime,
                intune_authentication_msal_token,
                id
            FROM intune_authentication_old
            WHERE intune_authentication_msal_token IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE intune_authentication_old")

        database.execSQL("ALTER TABLE key_manager_authentication RENAME TO key_manager_authentication_old")
        database.execSQL(
            """
            CREATE TABLE key_manager_authentication(
                key_manager_authentication_last_update_datetime TEXT NOT NULL,
                key_manager_authentication_key_manager_session_key TEXT NOT NULL,
                key_manager_authentication_key_manager_anti_csrf_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Both key manager credentials must be present. A row with a session key but a null
        // anti-CSRF token fails the AND and is discarded, and so is a row missing both.
        database.execSQL(
            """
            INSERT INTO key_manager_authentication(
                key_manager_authentication_last_update_datetime,
                key_manager_authentication_key_manager_session_key,
                key_manager_authentication_key_manager_anti_csrf_token,
                id
            )
            SELECT
                key_manager_authentication_last_update_datetime,
                key_manager_authentication_key_manager_session_key,
                key_manager_authentication_key_manager_anti_csrf_token,
                id
            FROM key_manager_authentication_old
            WHERE key_manager_authentication_key_manager_session_key IS NOT NULL
                AND key_manager_authentication_key_manager_anti_csrf_token IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE key_manager_authentication_old")

        database.execSQL("ALTER TABLE meeting_authentication RENAME TO meeting_authentication_old")
        database.execSQL(
            """
            CREATE TABLE meeting_authentication(
                meeting_authentication_last_update_datetime TEXT NOT NULL,
                meeting_authentication_meeting_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows whose meeting token is null are not copied.
        database.execSQL(
            """
            INSERT INTO meeting_authentication(
                meeting_authentication_last_update_datetime,
                meeting_authentication_meeting_token,
                id
            )
            SELECT
                meeting_authentication_last_update_datetime,
                meeting_authentication_meeting_token,
                id
            FROM meeting_authentication_old
            WHERE meeting_authentication_meeting_token IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE meeting_authentication_old")

        database.execSQL("ALTER TABLE pod_authentication RENAME TO pod_authentication_old")
        // Unlike the other tables, this one gains two pending columns. They have no NOT NULL, so
        // they may stay empty.
        database.execSQL(
            """
            CREATE TABLE pod_authentication(
                pod_authentication_last_update_datetime TEXT NOT NULL,
                pod_authentication_pod_session_key TEXT NOT NULL,
                pod_authentication_pod_anti_csrf_token TEXT NOT NULL,
                pod_authentication_pending_pod_session_key TEXT,
                pod_authentication_pending_pod_anti_csrf_token TEXT,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // The SELECT supplies literal NULL for the two pending columns rather than reading them
        // from the old table. Every copied row therefore starts with no pending session key or
        // anti-CSRF token.
        database.execSQL(
            """
            INSERT INTO pod_authentication(
                pod_authentication_last_update_datetime,
                pod_authentication_pod_session_key,
                pod_authentication_pod_anti_csrf_token,
                pod_authentication_pending_pod_session_key,
                pod_authentication_pending_pod_anti_csrf_token,
                id
            )
            SELECT
                pod_authentication_last_update_datetime,
                pod_authentication_pod_session_key,
                pod_authentication_pod_anti_csrf_token,
                NULL,
                NULL,
                id
            FROM pod_authentication_old
            WHERE pod_authentication_pod_session_key IS NOT NULL
                AND pod_authentication_pod_anti_csrf_token IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE pod_authentication_old")

        database.execSQL("ALTER TABLE pubnub_configuration RENAME TO pubnub_configuration_old")
        database.execSQL(
            """
            CREATE TABLE pubnub_configuration(
                pubnub_configuration_last_update_datetime TEXT NOT NULL,
                pubnub_configuration_pubnub_channel TEXT NOT NULL,
                pubnub_configuration_pubnub_subscribe_key TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // A PubNub row needs both its channel and its subscribe key; if either is null, the row is
        // dropped.
        database.execSQL(
            """
            INSERT INTO pubnub_configuration(
                pubnub_configuration_last_update_datetime,
                pubnub_configuration_pubnub_channel,
                pubnub_configuration_pubnub_subscribe_key,
                id
            )
            SELECT
                pubnub_configuration_last_update_datetime,
                pubnub_configuration_pubnub_channel,
                pubnub_configuration_pubnub_subscribe_key,
                id
            FROM pubnub_configuration_old
            WHERE pubnub_configuration_pubnub_channel IS NOT NULL
                AND pubnub_configuration_pubnub_subscribe_key IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE pubnub_configuration_old")

        database.execSQL("ALTER TABLE trusted_device_authentication RENAME TO trusted_device_authentication_old")
        database.execSQL(
            """
            CREATE TABLE trusted_device_authentication(
                trusted_device_authentication_last_update_datetime TEXT NOT NULL,
                trusted_device_authentication_trusted_device_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows lacking a trusted device token are discarded.
        database.execSQL(
            """
            INSERT INTO trusted_device_authentication(
                trusted_device_authentication_last_update_datetime,
                trusted_device_authentication_trusted_device_token,
                id
            )
            SELECT
                trusted_device_authentication_last_update_datetime,
                trusted_device_authentication_trusted_device_token,
                id
            FROM trusted_device_authentication_old
            WHERE trusted_device_authentication_trusted_device_token IS NOT NULL
            """
        )
        database.execSQL("DROP TABLE trusted_device_authentication_old")

        database.execSQL("ALTER TABLE user_information RENAME TO user_information_old")
        database.execSQL(
            """
            CREATE TABLE user_information(
                user_information_last_update_datetime TEXT NOT NULL,
                user_information_current_user_id TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Only rows with a current user id survive, so a version 2 database with no user id
        // recorded ends with an empty user_information table.
        database.execSQL(
            """
            INSERT INTO user_information(
                user_information_last_update_datetime,
                user_information_current_user_id,
                id
            )
            SELECT
                user_information_last_update_datetime,
                user_information_current_user_id,
                id
            FROM user_information_old
            WHERE user_information_current_user_id IS NOT NULL
            """
        )
        // This is the last of the nine rebuilds; any table not named above is left as it was at
        // version 2.
        database.execSQL("DROP TABLE user_information_old")
    }
}
