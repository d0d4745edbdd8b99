/*
 * Opens and checks a SQLite database of four tables through Room, then hands out one data-access
 * object per table. createOpenHelper wires a RoomOpenHelper delegate that creates the tables at
 * schema version 5 and drops them on destructive migration. On each open, the delegate compares
 * the live schema with the expected column lists. createInvalidationTracker names the same four
 * tables so that writes reach observers, and clearAllTables empties them in one transaction. The
 * DAO getters build each implementation lazily against this database and share the instance's
 * monitor as their lock.
 */
package com.torrotra.modules.entitlement.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torrotra.modules.entitlement.database.dao.MeetingEntitlementRuleDao;
import com.torrotra.modules.entitlement.database.dao.MeetingEntitlementRuleDao_Impl;
import com.torrotra.modules.entitlement.database.dao.MeetingSettingDao;
import com.torrotra.modules.entitlement.database.dao.MeetingSettingDao_Impl;
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao;
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao_Impl;
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao;
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose four volatile DAO fields start null and are filled on first request.
 * Table creation, validation, invalidation tracking and clearing each list the tables separately,
 * so a table renamed or added in one place must change in all four.
 */
@SuppressWarnings("unchecked")
public final class EntitlementDatabase_Impl extends EntitlementDatabase {

    /**
     * Written only under the lock in meetingEntitlementRuleDao(). It is volatile so that a thread
     * reading it outside the lock sees either null or a fully constructed object.
     */
    public volatile MeetingEntitlementRuleDao _meetingEntitlementRuleDao;

    /**
     * Same lazy, volatile caching as the other DAO fields, filled by meetingSettingDao().
     */
    public volatile MeetingSettingDao _meetingSettingDao;

    /**
     * Null until podEntitlementDao() first runs, then fixed for the life of this database.
     */
    public volatile PodEntitlementDao _podEntitlementDao;

    /**
     * Null until userEntitlementDao() first runs, then fixed for the life of this database.
     */
    public volatile UserEntitlementDao _userEntitlementDao;

    /**
     * Builds the SQLite open helper. A RoomOpenHelper callback carries the schema steps below and
     * two hash strings, and the configuration's factory turns the context, file name and that
     * callback into the helper.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 is the schema version. Raising it without a matching migration makes Room either
        // migrate destructively (dropAllTables, then createAllTables) or fail, depending on how
        // the builder was set up. The first hash passed after the delegate must equal the one
        // createAllTables stores in room_master_table, because RoomOpenHelper compares the stored
        // value with it on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            // Runs when a file has none of these tables, on first creation or right after
            // dropAllTables. The IF NOT EXISTS guards make a repeat harmless.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This is the only table whose key uses AUTOINCREMENT, so ids are never reused: if
                // rows 1 to 3 are deleted, the next insert still gets 4. Its TEXT columns allow
                // NULL, which matches the false notNull flags in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_entitlement_rule` (`meeting_entitlement_rule_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meeting_entitlement_rule_room_creator_tenant_id` INTEGER NOT NULL, `meeting_entitlement_rule_room_sub_type` TEXT, `meeting_entitlement_rule_room_wrapper_action_value` TEXT, `meeting_entitlement_rule_room_wrapper_action_error_message` TEXT, `meeting_entitlement_rule_room_wrapper_action_error_code` TEXT, `meeting_entitlement_rule_room_wrapper_type_value` TEXT, `meeting_entitlement_rule_room_wrapper_type_error_message` TEXT, `meeting_entitlement_rule_room_wrapper_type_error_code` TEXT)");
                // `id` has no AUTOINCREMENT here and is declared in a trailing PRIMARY KEY clause.
                // The nullable TEXT columns come in value, error_message and error_code groups of
                // three.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_setting` (`meeting_setting_last_update_datetime` TEXT NOT NULL, `meeting_setting_max_conference_size` INTEGER NOT NULL, `meeting_setting_max_session_size` INTEGER NOT NULL, `id` INTEGER NOT NULL, `meeting_setting_room_wrapper_mobile_token_type_value` TEXT, `meeting_setting_room_wrapper_mobile_token_type_error_message` TEXT, `meeting_setting_room_wrapper_mobile_token_type_error_code` TEXT, `meeting_setting_room_wrapper_token_type_value` TEXT, `meeting_setting_room_wrapper_token_type_error_message` TEXT, `meeting_setting_room_wrapper_token_type_error_code` TEXT, PRIMARY KEY(`id`))");
                // All twenty-one columns are NOT NULL: the TEXT datetime, nineteen INTEGER
                // has_..._enabled flags, and `id` as the key. Every insert must therefore supply
                // each flag.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pod_entitlement` (`pod_entitlement_last_update_datetime` TEXT NOT NULL, `pod_entitlement_has_mobile_entitlements_enabled` INTEGER NOT NULL, `pod_entitlement_has_address_book_access_enabled` INTEGER NOT NULL, `pod_entitlement_has_warning_for_external_communication_enabled` INTEGER NOT NULL, `pod_entitlement_has_suppress_sensitive_notification_content_enabled` INTEGER NOT NULL, `pod_entitlement_has_view_conversation_history_enabled` INTEGER NOT NULL, `pod_entitlement_has_email_notification_enabled` INTEGER NOT NULL, `pod_entitlement_has_upload_from_camera_only_enabled` INTEGER NOT NULL, `pod_entitlement_has_copy_and_paste_enabled` INTEGER NOT NULL, `pod_entitlement_has_share_internal_file_enabled` INTEGER NOT NULL, `pod_entitlement_has_share_external_file_enabled` INTEGER NOT NULL, `pod_entitlement_has_open_url_enabled` INTEGER NOT NULL, `pod_entitlement_has_enforce_open_media_and_pdf_enabled` INTEGER NOT NULL, `pod_entitlement_has_take_screenshot_enabled` INTEGER NOT NULL, `pod_entitlement_has_biometric_authentication_enabled` INTEGER NOT NULL, `pod_entitlement_has_enforce_biometric_authentication_enabled` INTEGER NOT NULL, `pod_entitlement_has_message_bookmarks_enabled` INTEGER NOT NULL, `pod_entitlement_has_message_replies_enabled` INTEGER NOT NULL, `pod_entitlement_has_profanity_check_enabled` INTEGER NOT NULL, `pod_entitlement_has_hide_dlp_details_enabled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Sixteen columns, all NOT NULL: the datetime, fourteen has_..._enabled flags, and
                // `id` as the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_entitlement` (`user_entitlement_last_update_datetime` TEXT NOT NULL, `user_entitlement_has_share_internal_file_enabled` INTEGER NOT NULL, `user_entitlement_has_share_external_file_enabled` INTEGER NOT NULL, `user_entitlement_has_read_post_enabled` INTEGER NOT NULL, `user_entitlement_has_write_post_enabled` INTEGER NOT NULL, `user_entitlement_has_project_screen_sharing_enabled` INTEGER NOT NULL, `user_entitlement_has_project_screen_sharing_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_view_screen_sharing_enabled` INTEGER NOT NULL, `user_entitlement_has_view_screen_sharing_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_use_audio_enabled` INTEGER NOT NULL, `user_entitlement_has_use_audio_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_use_video_enabled` INTEGER NOT NULL, `user_entitlement_has_use_video_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_use_dial_in_enabled` INTEGER NOT NULL, `user_entitlement_has_fetch_meeting_links_enabled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // This bookkeeping table holds the schema identity and is absent from
                // dropAllTables, so it survives a destructive migration until the next line
                // overwrites its row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row under id 42, so repeated creation
                // overwrites the hash instead of adding rows. The string must stay identical to
                // the first hash argument given to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b452c2578c3a848d5965e469acf8ebd')");
            }

            // Used for destructive migration. It drops the four data tables but leaves
            // room_master_table, then tells each registered callback that the data is gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `meeting_entitlement_rule`");
                _db.execSQL("DROP TABLE IF EXISTS `meeting_setting`");
                _db.execSQL("DROP TABLE IF EXISTS `pod_entitlement`");
                _db.execSQL("DROP TABLE IF EXISTS `user_entitlement`");
                // mCallbacks comes from the base RoomDatabase and is null when the builder
                // registered none, hence the guard.
                if (mCallbacks != null) {
                    // Callbacks run in registration order. The size is read once, before the loop
                    // starts.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a freshly created file and only forwards to the
            // registered callbacks; no table work happens here.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open of the file, including after creation or migration.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The base class's database reference is set first so that the tracker setup and
                // the callbacks below can already reach it.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection. It comes before the user
                // callbacks, so they see a database whose tracker is already set up.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration step is applied.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers before migrations alter tables.
                // The shadow-table map in createInvalidationTracker is empty, so none are expected
                // here.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because nothing has to be rebuilt after migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the live schema against the expected one table by table and returns on the
            // first mismatch, so a later broken table is reported only once the earlier ones
            // match. Each expected description must agree with its CREATE statement in name,
            // declared type, NOT NULL and primary-key position for every column. Otherwise
            // RoomOpenHelper rejects the open with the Expected/Found message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 9 matches the nine columns in the CREATE statement: eight are put here
                // and the ninth is the one put just before the foreign keys.
                final HashMap<String, TableInfo.Column> _columnsMeetingEntitlementRule = new HashMap<String, TableInfo.Column>(9);
                // The arguments are name, declared type, notNull, primary-key position (1 for the
                // only key column, 0 otherwise), default value and origin. This row therefore
                // reads as INTEGER, NOT NULL, first key column, no default.
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_id", new TableInfo.Column("meeting_entitlement_rule_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Apart from the key, the tenant id is the only NOT NULL column in this table, so
                // it passes true; every TEXT column below passes false.
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_creator_tenant_id", new TableInfo.Column("meeting_entitlement_rule_room_creator_tenant_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_sub_type", new TableInfo.Column("meeting_entitlement_rule_room_sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_wrapper_action_value", new TableInfo.Column("meeting_entitlement_rule_room_wrapper_action_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_wrapper_action_error_message", new TableInfo.Column("meeting_entitlement_rule_room_wrapper_action_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_wrapper_action_error_code", new TableInfo.Column("meeting_entitlement_rule_room_wrapper_action_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_wrapper_type_value", new TableInfo.Column("meeting_entitlement_rule_room_wrapper_type_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_wrapper_type_error_message", new TableInfo.Column("meeting_entitlement_rule_room_wrapper_type_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_wrapper_type_error_code", new TableInfo.Column("meeting_entitlement_rule_room_wrapper_type_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Raw, empty sets, since the table declares no foreign keys or indices; the
                // comparison expects the file to have none either.
                final HashSet _foreignKeysMeetingEntitlementRule = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMeetingEntitlementRule = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMeetingEntitlementRule = new TableInfo("meeting_entitlement_rule", _columnsMeetingEntitlementRule, _foreignKeysMeetingEntitlementRule, _indicesMeetingEntitlementRule);
                // Reads the table's actual columns, foreign keys and indices from the open file. A
                // missing table yields no columns, which cannot equal the expected description.
                final TableInfo _existingMeetingEntitlementRule = TableInfo.read(_db, "meeting_entitlement_rule");
                // Equality compares the column maps by name, so the order of the puts need not
                // follow the CREATE statement.
                if (!_infoMeetingEntitlementRule.equals(_existingMeetingEntitlementRule)) {
                    // The message names the table and its entity class, then prints both
                    // descriptions, so a mismatch can be found by diffing Expected against Found.
                    return new RoomOpenHelper.ValidationResult(false, "meeting_entitlement_rule(com.torrotra.modules.entitlement.domain.MeetingEntitlementRule).\n Expected:\n" + _infoMeetingEntitlementRule + "\n Found:\n" + _existingMeetingEntitlementRule);
                }
                // Capacity 10: nine puts plus the column put just before the foreign keys.
                final HashMap<String, TableInfo.Column> _columnsMeetingSetting = new HashMap<String, TableInfo.Column>(10);
                // This column is TEXT but NOT NULL, unlike the nullable groups of three below, so
                // true is passed.
                _columnsMeetingSetting.put("meeting_setting_last_update_datetime", new TableInfo.Column("meeting_setting_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_max_conference_size", new TableInfo.Column("meeting_setting_max_conference_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_max_session_size", new TableInfo.Column("meeting_setting_max_session_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // `id` is fourth both in the CREATE statement and here. Position 1 marks it as the
                // sole key column even though the trailing PRIMARY KEY clause declares it.
                _columnsMeetingSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_room_wrapper_mobile_token_type_value", new TableInfo.Column("meeting_setting_room_wrapper_mobile_token_type_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_room_wrapper_mobile_token_type_error_message", new TableInfo.Column("meeting_setting_room_wrapper_mobile_token_type_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_room_wrapper_mobile_token_type_error_code", new TableInfo.Column("meeting_setting_room_wrapper_mobile_token_type_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_room_wrapper_token_type_value", new TableInfo.Column("meeting_setting_room_wrapper_token_type_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_room_wrapper_token_type_error_message", new TableInfo.Column("meeting_setting_room_wrapper_token_type_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingSetting.put("meeting_setting_room_wrapper_token_type_error_code", new TableInfo.Column("meeting_setting_room_wrapper_token_type_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysMeetingSetting = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMeetingSetting = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMeetingSetting = new TableInfo("meeting_setting", _columnsMeetingSetting, _foreignKeysMeetingSetting, _indicesMeetingSetting);
                // Same read-and-compare as for meeting_entitlement_rule, reached only if that
                // table matched.
                final TableInfo _existingMeetingSetting = TableInfo.read(_db, "meeting_setting");
                if (!_infoMeetingSetting.equals(_existingMeetingSetting)) {
                    return new RoomOpenHelper.ValidationResult(false, "meeting_setting(com.torrotra.modules.entitlement.domain.MeetingSetting).\n Expected:\n" + _infoMeetingSetting + "\n Found:\n" + _existingMeetingSetting);
                }
                // Capacity 21: twenty flag and date columns put here plus `id` put just before the foreign keys.
                final HashMap<String, TableInfo.Column> _columnsPodEntitlement = new HashMap<String, TableInfo.Column>(21);
                // The datetime is stored as TEXT NOT NULL, like the other tables' datetime
                // columns. The flags below are INTEGER NOT NULL, each with key position 0.
                _columnsPodEntitlement.put("pod_entitlement_last_update_datetime", new TableInfo.Column("pod_entitlement_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_mobile_entitlements_enabled", new TableInfo.Column("pod_entitlement_has_mobile_entitlements_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_address_book_access_enabled", new TableInfo.Column("pod_entitlement_has_address_book_access_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_warning_for_external_communication_enabled", new TableInfo.Column("pod_entitlement_has_warning_for_external_communication_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_suppress_sensitive_notification_content_enabled", new TableInfo.Column("pod_entitlement_has_suppress_sensitive_notification_content_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_view_conversation_history_enabled", new TableInfo.Column("pod_entitlement_has_view_conversation_history_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_email_notification_enabled", new TableInfo.Column("pod_entitlement_has_email_notification_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_upload_from_camera_only_enabled", new TableInfo.Column("pod_entitlement_has_upload_from_camera_only_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_copy_and_paste_enabled", new TableInfo.Column("pod_entitlement_has_copy_and_paste_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_share_internal_file_enabled", new TableInfo.Column("pod_entitlement_has_share_internal_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_share_external_file_enabled", new TableInfo.Column("pod_entitlement_has_share_external_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_open_url_enabled", new TableInfo.Column("pod_entitlement_has_open_url_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_enforce_open_media_and_pdf_enabled", new TableInfo.Column("pod_entitlement_has_enforce_open_media_and_pdf_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_take_screenshot_enabled", new TableInfo.Column("pod_entitlement_has_take_screenshot_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_biometric_authentication_enabled", new TableInfo.Column("pod_entitlement_has_biometric_authentication_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_enforce_biometric_authentication_enabled", new TableInfo.Column("pod_entitlement_has_enforce_biometric_authentication_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_message_bookmarks_enabled", new TableInfo.Column("pod_entitlement_has_message_bookmarks_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_message_replies_enabled", new TableInfo.Column("pod_entitlement_has_message_replies_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_profanity_check_enabled", new TableInfo.Column("pod_entitlement_has_profanity_check_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodEntitlement.put("pod_entitlement_has_hide_dlp_details_enabled", new TableInfo.Column("pod_entitlement_has_hide_dlp_details_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Put last, as in the CREATE statement, and it is the only column here with key
                // position 1.
                _columnsPodEntitlement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysPodEntitlement = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesPodEntitlement = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPodEntitlement = new TableInfo("pod_entitlement", _columnsPodEntitlement, _foreignKeysPodEntitlement, _indicesPodEntitlement);
                final TableInfo _existingPodEntitlement = TableInfo.read(_db, "pod_entitlement");
                // Checked only after both earlier tables matched.
                if (!_infoPodEntitlement.equals(_existingPodEntitlement)) {
                    return new RoomOpenHelper.ValidationResult(false, "pod_entitlement(com.torrotra.modules.entitlement.domain.PodEntitlement).\n Expected:\n" + _infoPodEntitlement + "\n Found:\n" + _existingPodEntitlement);
                }
                // Capacity 16: fifteen puts plus `id` put just before the foreign keys.
                final HashMap<String, TableInfo.Column> _columnsUserEntitlement = new HashMap<String, TableInfo.Column>(16);
                _columnsUserEntitlement.put("user_entitlement_last_update_datetime", new TableInfo.Column("user_entitlement_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_share_internal_file_enabled", new TableInfo.Column("user_entitlement_has_share_internal_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_share_external_file_enabled", new TableInfo.Column("user_entitlement_has_share_external_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_read_post_enabled", new TableInfo.Column("user_entitlement_has_read_post_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_write_post_enabled", new TableInfo.Column("user_entitlement_has_write_post_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_project_screen_sharing_enabled", new TableInfo.Column("user_entitlement_has_project_screen_sharing_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_project_screen_sharing_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_project_screen_sharing_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_view_screen_sharing_enabled", new TableInfo.Column("user_entitlement_has_view_screen_sharing_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_view_screen_sharing_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_view_screen_sharing_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_use_audio_enabled", new TableInfo.Column("user_entitlement_has_use_audio_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_use_audio_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_use_audio_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_use_video_enabled", new TableInfo.Column("user_entitlement_has_use_video_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_use_video_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_use_video_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_use_dial_in_enabled", new TableInfo.Column("user_entitlement_has_use_dial_in_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntitlement.put("user_entitlement_has_fetch_meeting_links_enabled", new TableInfo.Column("user_entitlement_has_fetch_meeting_links_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The only key column in user_entitlement; no other column has a nonzero position.
                _columnsUserEntitlement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysUserEntitlement = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUserEntitlement = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserEntitlement = new TableInfo("user_entitlement", _columnsUserEntitlement, _foreignKeysUserEntitlement, _indicesUserEntitlement);
                final TableInfo _existingUserEntitlement = TableInfo.read(_db, "user_entitlement");
                // This is the last table checked, so a mismatch here means the other three already
                // matched.
                if (!_infoUserEntitlement.equals(_existingUserEntitlement)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_entitlement(com.torrotra.modules.entitlement.domain.UserEntitlement).\n Expected:\n" + _infoUserEntitlement + "\n Found:\n" + _existingUserEntitlement);
                }
                // Reached only after all four tables matched, so there is no message to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9b452c2578c3a848d5965e469acf8ebd", "b69f033973a4fa5b49cf3f4ccbf3099f");
        // The file name comes from the Room configuration. The callback built above is what makes
        // the helper run creation, migration, validation and the open hooks.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory carried by the configuration decides which SQLite implementation backs the
        // helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The tracker watches only the tables listed here, so queries observing them are re-run after
     * writes. Every data table must appear in this list.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has a full-text-search shadow table and no views
        // are defined.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "meeting_entitlement_rule", "meeting_setting", "pod_entitlement", "user_entitlement");
    }

    /**
     * Empties every data table but keeps the schema and room_master_table.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes and VACUUM below block.
        super.assertNotMainThread();
        // The deletes, the checkpoint and the VACUUM all run on this one writable connection.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four DELETEs commit together: if one throws, setTransactionSuccessful is skipped
            // and endTransaction rolls all of them back.
            super.beginTransaction();
            // DELETE does not reset the AUTOINCREMENT counter kept in sqlite_sequence, so a table
            // whose highest id was 7 hands out 8 next even when empty.
            _db.execSQL("DELETE FROM `meeting_entitlement_rule`");
            _db.execSQL("DELETE FROM `meeting_setting`");
            _db.execSQL("DELETE FROM `pod_entitlement`");
            _db.execSQL("DELETE FROM `user_entitlement`");
            // Only a run that got past every DELETE marks the transaction for commit.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failed delete, so the transaction never stays open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction closed only the nested one, so the VACUUM is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file so that the space freed by the deletes is returned.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs, so that Room can
     * check, when the database is built, that each one was supplied.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each list comes from the DAO implementation's own static method, keyed by the interface
        // the getters return.
        _typeConvertersMap.put(MeetingEntitlementRuleDao.class, MeetingEntitlementRuleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MeetingSettingDao.class, MeetingSettingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PodEntitlementDao.class, PodEntitlementDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserEntitlementDao.class, UserEntitlementDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation. Once the DAO exists, the unlocked read returns it with no
     * locking. Otherwise the lock on this database is taken and the field is checked again, so two
     * racing threads still create one instance.
     */
    @Override
    public MeetingEntitlementRuleDao meetingEntitlementRuleDao() {
        if (_meetingEntitlementRuleDao != null) {
            return _meetingEntitlementRuleDao;
        } else {
            // All four getters lock the same monitor, so first creation of one DAO briefly blocks
            // first creation of the others.
            synchronized(this) {
                if(_meetingEntitlementRuleDao == null) {
                    // The DAO is built around this database instance.
                    _meetingEntitlementRuleDao = new MeetingEntitlementRuleDao_Impl(this);
                }
                // Returned inside the lock, so a thread that lost the race gets the instance the
                // winner stored.
                return _meetingEntitlementRuleDao;
            }
        }
    }

    /**
     * Same double-checked scheme as meetingEntitlementRuleDao(), caching in _meetingSettingDao.
     */
    @Override
    public MeetingSettingDao meetingSettingDao() {
        if (_meetingSettingDao != null) {
            return _meetingSettingDao;
        } else {
            synchronized(this) {
                if(_meetingSettingDao == null) {
                    _meetingSettingDao = new MeetingSettingDao_Impl(this);
                }
                return _meetingSettingDao;
            }
        }
    }

    /**
     * Same double-checked scheme, caching in _podEntitlementDao.
     */
    @Override
    public PodEntitlementDao podEntitlementDao() {
        if (_podEntitlementDao != null) {
            return _podEntitlementDao;
        } else {
            synchronized(this) {
                if(_podEntitlementDao == null) {
                    _podEntitlementDao = new PodEntitlementDao_Impl(this);
                }
                return _podEntitlementDao;
            }
        }
    }

    /**
     * Same double-checked scheme, caching in _userEntitlementDao.
     */
    @Override
    public UserEntitlementDao userEntitlementDao() {
        if (_userEntitlementDao != null) {
            return _userEntitlementDao;
        } else {
            synchronized(this) {
                if(_userEntitlementDao == null) {
                    _userEntitlementDao = new UserEntitlementDao_Impl(this);
                }
                return _userEntitlementDao;
            }
        }
    }
}
