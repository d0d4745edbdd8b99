/*
 * Binds a fixed SQLite schema of eleven tables to the session database and hands out one
 * data-access object per table. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper. The delegate's hooks create, drop and validate the tables, and forward
 * open and create events to any registered callbacks. createInvalidationTracker registers the same
 * eleven table names so observers hear about writes, and clearAllTables empties them all in one
 * transaction. Each accessor builds its DAO on first use under the instance lock and caches it in
 * a volatile field, so every caller shares one object per table.
 */
package com.torrotra.modules.session.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torrotra.modules.session.database.dao.AnalyticsInformationDao;
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao_Impl;
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao;
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao;
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao;
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao;
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao_Impl;
import com.torrotra.modules.session.database.dao.MeetingAuthenticationDao;
import com.torrotra.modules.session.database.dao.MeetingAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.PodAuthenticationDao;
import com.torrotra.modules.session.database.dao.PodAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.PodInformationDao;
import com.torrotra.modules.session.database.dao.PodInformationDao_Impl;
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao;
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao_Impl;
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao;
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.UserInformationDao;
import com.torrotra.modules.session.database.dao.UserInformationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table list appears in five places: the create SQL, the drop SQL, the validation blocks, the
 * tracker names and the delete statements. Adding, renaming or removing a table means changing all
 * five in step, and the identity hash passed to RoomOpenHelper must change with it.
 */
public final class SessionDatabase_Impl extends SessionDatabase {

    /**
     * Stays null until the first call to analyticsInformationDao(). It is volatile so a thread
     * that reads it without the lock sees either null or a fully constructed object, never a
     * half-built one.
     */
    public volatile AnalyticsInformationDao _analyticsInformationDao;

    /**
     * Filled lazily by firebaseAuthenticationDao(); the same null-until-first-use and volatile
     * rules as the field above apply here.
     */
    public volatile FirebaseAuthenticationDao _firebaseAuthenticationDao;

    /**
     * Filled lazily by intuneAuthenticationDao() and written only inside the synchronized block
     * there.
     */
    public volatile IntuneAuthenticationDao _intuneAuthenticationDao;

    /**
     * Filled lazily by keyManagerAuthenticationDao(); once set it is never cleared for the life of
     * this database object.
     */
    public volatile KeyManagerAuthenticationDao _keyManagerAuthenticationDao;

    /**
     * Filled lazily by keyManagerInformationDao() and shared by every caller after the first.
     */
    public volatile KeyManagerInformationDao _keyManagerInformationDao;

    /**
     * Filled lazily by meetingAuthenticationDao(); a null value means no caller has asked for it
     * yet.
     */
    public volatile MeetingAuthenticationDao _meetingAuthenticationDao;

    /**
     * Filled lazily by podAuthenticationDao() under the instance lock.
     */
    public volatile PodAuthenticationDao _podAuthenticationDao;

    /**
     * Filled lazily by podInformationDao(); volatile for the unlocked fast-path read.
     */
    public volatile PodInformationDao _podInformationDao;

    /**
     * Filled lazily by pubNubConfigurationDao() and reused on every later call.
     */
    public volatile PubNubConfigurationDao _pubNubConfigurationDao;

    /**
     * Filled lazily by trustedDeviceAuthenticationDao(), following the same caching pattern as the
     * other DAO fields.
     */
    public volatile TrustedDeviceAuthenticationDao _trustedDeviceAuthenticationDao;

    /**
     * Filled lazily by userInformationDao(); the last of the eleven cached DAO fields.
     */
    public volatile UserInformationDao _userInformationDao;

    /**
     * Builds the helper that opens the database file. Its callback decides, on every open, whether
     * to create the tables, run migrations or only validate them, by comparing the stored schema
     * version and identity hash with the values given here.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 is the schema version. When a file holds a lower version, RoomOpenHelper looks for
        // migrations in the configuration, or falls back to dropAllTables and createAllTables if
        // destructive migration is allowed. The two strings after the delegate are the identity
        // hash and the legacy hash checked against room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every table follows one shape: an INTEGER id as the sole primary key, a NOT NULL
                // TEXT last-update column, and payload columns. IF NOT EXISTS keeps a rerun on a
                // partly built file from failing on tables that are already there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_information` (`analytics_information_last_update_datetime` TEXT NOT NULL, `analytics_information_analytics_anonymous_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `firebase_authentication` (`firebase_authentication_last_update_datetime` TEXT NOT NULL, `firebase_authentication_firebase_cloud_messaging_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `intune_authentication` (`intune_authentication_last_update_datetime` TEXT NOT NULL, `intune_authentication_msal_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // This table and meeting_authentication have two NOT NULL payload columns instead
                // of one. The column counts here must match the HashMap sizes and put calls in
                // onValidateSchema, or validation fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `key_manager_authentication` (`key_manager_authentication_last_update_datetime` TEXT NOT NULL, `key_manager_authentication_key_manager_session_key` TEXT NOT NULL, `key_manager_authentication_key_manager_anti_csrf_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `key_manager_information` (`key_manager_information_last_update_datetime` TEXT NOT NULL, `key_manager_information_key_manager_base_url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_authentication` (`meeting_authentication_last_update_datetime` TEXT NOT NULL, `meeting_authentication_meeting_token` TEXT NOT NULL, `meeting_authentication_expiration_datetime` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The two pending columns carry no NOT NULL, so they may hold SQL NULL. They are
                // the only nullable columns in this table, and their validation entries therefore
                // pass false for notNull.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pod_authentication` (`pod_authentication_last_update_datetime` TEXT NOT NULL, `pod_authentication_pod_session_key` TEXT NOT NULL, `pod_authentication_pod_anti_csrf_token` TEXT NOT NULL, `pod_authentication_pending_pod_session_key` TEXT, `pod_authentication_pending_pod_anti_csrf_token` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The two flag columns are INTEGER NOT NULL, so a boolean is kept as a number.
                // authentication_type is the only nullable column here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pod_information` (`pod_information_last_update_datetime` TEXT NOT NULL, `pod_information_pod_name` TEXT NOT NULL, `pod_information_is_public_pod` INTEGER NOT NULL, `pod_information_is_cep_pod` INTEGER NOT NULL, `pod_information_authentication_type` TEXT, `pod_information_pod_base_url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pubnub_configuration` (`pubnub_configuration_last_update_datetime` TEXT NOT NULL, `pubnub_configuration_pubnub_channel` TEXT NOT NULL, `pubnub_configuration_pubnub_subscribe_key` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trusted_device_authentication` (`trusted_device_authentication_last_update_datetime` TEXT NOT NULL, `trusted_device_authentication_trusted_device_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_information` (`user_information_last_update_datetime` TEXT NOT NULL, `user_information_current_user_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table is a bookkeeping table that is kept apart from the eleven data
                // tables. It is not in the drop list, the tracker list or the clear list.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the single row with id 42. On later opens RoomOpenHelper reads it back
                // and compares it with the first string argument passed after the delegate; a
                // mismatch fails the open. INSERT OR REPLACE overwrites an existing row instead of
                // failing on the key.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c878610f820343d8bd182f3e00538831')");
            }

            // Runs when a schema upgrade has no migration path and destructive fallback is
            // allowed. It removes the eleven data tables, and so all their rows, before
            // createAllTables rebuilds them. room_master_table is left for the helper to rewrite.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `analytics_information`");
                _db.execSQL("DROP TABLE IF EXISTS `firebase_authentication`");
                _db.execSQL("DROP TABLE IF EXISTS `intune_authentication`");
                _db.execSQL("DROP TABLE IF EXISTS `key_manager_authentication`");
                _db.execSQL("DROP TABLE IF EXISTS `key_manager_information`");
                _db.execSQL("DROP TABLE IF EXISTS `meeting_authentication`");
                _db.execSQL("DROP TABLE IF EXISTS `pod_authentication`");
                _db.execSQL("DROP TABLE IF EXISTS `pod_information`");
                _db.execSQL("DROP TABLE IF EXISTS `pubnub_configuration`");
                _db.execSQL("DROP TABLE IF EXISTS `trusted_device_authentication`");
                _db.execSQL("DROP TABLE IF EXISTS `user_information`");
                // mCallbacks is null when no callbacks were registered. The indexed loop reads the
                // size once, so every callback present at the start is notified in registration
                // order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called once, after createAllTables, when the file is new. Its only job is to let
            // registered callbacks seed data or react; nothing here touches the schema.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every successful open after validation has passed.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker is initialised, and both happen before
                // user callbacks run. A callback that writes to a table is therefore already seen
                // by the invalidation tracker.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration step. This schema declares no full-text tables, since the
            // shadow-table map in createInvalidationTracker is empty, so the call finds no
            // triggers of its own to remove.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because there are no full-text sync triggers to restore after a
            // migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Called after the tables are created or migrated. It checks the tables one at a time
            // and returns at the first mismatch, so later tables go unchecked. A false result
            // makes RoomOpenHelper throw with the message built here: the table name, its entity
            // class, then the expected and found layouts.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 3 matches the three columns put below. Each Column takes a name,
                // a type affinity, a notNull flag, the primary-key position (1 for id, 0 for
                // columns outside the key) and a default value, which is null for all of them
                // here.
                final HashMap<String, TableInfo.Column> _columnsAnalyticsInformation = new HashMap<String, TableInfo.Column>(3);
                _columnsAnalyticsInformation.put("analytics_information_last_update_datetime", new TableInfo.Column("analytics_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnalyticsInformation.put("analytics_information_analytics_anonymous_id", new TableInfo.Column("analytics_information_analytics_anonymous_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnalyticsInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the table must have no foreign keys and no indices. An
                // index added by hand or by a migration makes equals fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsInformation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnalyticsInformation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnalyticsInformation = new TableInfo("analytics_information", _columnsAnalyticsInformation, _foreignKeysAnalyticsInformation, _indicesAnalyticsInformation);
                final TableInfo _existingAnalyticsInformation = TableInfo.read(_db, "analytics_information");
                // TableInfo.equals compares the table name, columns, foreign keys and indices. A
                // single mismatched type or nullability returns false at once.
                if (!_infoAnalyticsInformation.equals(_existingAnalyticsInformation)) {
                    return new RoomOpenHelper.ValidationResult(false, "analytics_information(com.torrotra.modules.session.domain.AnalyticsInformation).\n"
                            + " Expected:\n" + _infoAnalyticsInformation + "\n"
                            + " Found:\n" + _existingAnalyticsInformation);
                }
                // The firebase_authentication check mirrors the previous block: three columns,
                // with id at key position 1 and the other two at 0.
                final HashMap<String, TableInfo.Column> _columnsFirebaseAuthentication = new HashMap<String, TableInfo.Column>(3);
                _columnsFirebaseAuthentication.put("firebase_authentication_last_update_datetime", new TableInfo.Column("firebase_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFirebaseAuthentication.put("firebase_authentication_firebase_cloud_messaging_token", new TableInfo.Column("firebase_authentication_firebase_cloud_messaging_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFirebaseAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFirebaseAuthentication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFirebaseAuthentication = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFirebaseAuthentication = new TableInfo("firebase_authentication", _columnsFirebaseAuthentication, _foreignKeysFirebaseAuthentication, _indicesFirebaseAuthentication);
                final TableInfo _existingFirebaseAuthentication = TableInfo.read(_db, "firebase_authentication");
                if (!_infoFirebaseAuthentication.equals(_existingFirebaseAuthentication)) {
                    return new RoomOpenHelper.ValidationResult(false, "firebase_authentication(com.torrotra.modules.session.domain.FirebaseAuthentication).\n"
                            + " Expected:\n" + _infoFirebaseAuthentication + "\n"
                            + " Found:\n" + _existingFirebaseAuthentication);
                }
                // The intune_authentication check also expects three NOT NULL columns; only the
                // column names differ from the two blocks above.
                final HashMap<String, TableInfo.Column> _columnsIntuneAuthentication = new HashMap<String, TableInfo.Column>(3);
                _columnsIntuneAuthentication.put("intune_authentication_last_update_datetime", new TableInfo.Column("intune_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntuneAuthentication.put("intune_authentication_msal_token", new TableInfo.Column("intune_authentication_msal_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIntuneAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIntuneAuthentication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIntuneAuthentication = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIntuneAuthentication = new TableInfo("intune_authentication", _columnsIntuneAuthentication, _foreignKeysIntuneAuthentication, _indicesIntuneAuthentication);
                final TableInfo _existingIntuneAuthentication = TableInfo.read(_db, "intune_authentication");
                if (!_infoIntuneAuthentication.equals(_existingIntuneAuthentication)) {
                    return new RoomOpenHelper.ValidationResult(false, "intune_authentication(com.torrotra.modules.session.domain.IntuneAuthentication).\n"
                            + " Expected:\n" + _infoIntuneAuthentication + "\n"
                            + " Found:\n" + _existingIntuneAuthentication);
                }
                // Capacity 4 for key_manager_authentication: the last-update column, two NOT NULL
                // token columns and id.
                final HashMap<String, TableInfo.Column> _columnsKeyManagerAuthentication = new HashMap<String, TableInfo.Column>(4);
                _columnsKeyManagerAuthentication.put("key_manager_authentication_last_update_datetime", new TableInfo.Column("key_manager_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKeyManagerAuthentication.put("key_manager_authentication_key_manager_session_key", new TableInfo.Column("key_manager_authentication_key_manager_session_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKeyManagerAuthentication.put("key_manager_authentication_key_manager_anti_csrf_token", new TableInfo.Column("key_manager_authentication_key_manager_anti_csrf_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKeyManagerAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeyManagerAuthentication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeyManagerAuthentication = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeyManagerAuthentication = new TableInfo("key_manager_authentication", _columnsKeyManagerAuthentication, _foreignKeysKeyManagerAuthentication, _indicesKeyManagerAuthentication);
                final TableInfo _existingKeyManagerAuthentication = TableInfo.read(_db, "key_manager_authentication");
                if (!_infoKeyManagerAuthentication.equals(_existingKeyManagerAuthentication)) {
                    return new RoomOpenHelper.ValidationResult(false, "key_manager_authentication(com.torrotra.modules.session.domain.KeyManagerAuthentication).\n"
                            + " Expected:\n" + _infoKeyManagerAuthentication + "\n"
                            + " Found:\n" + _existingKeyManagerAuthentication);
                }
                // The key_manager_information check expects three NOT NULL columns, matching the
                // CREATE statement in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsKeyManagerInformation = new HashMap<String, TableInfo.Column>(3);
                _columnsKeyManagerInformation.put("key_manager_information_last_update_datetime", new TableInfo.Column("key_manager_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKeyManagerInformation.put("key_manager_information_key_manager_base_url", new TableInfo.Column("key_manager_information_key_manager_base_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKeyManagerInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeyManagerInformation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeyManagerInformation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeyManagerInformation = new TableInfo("key_manager_information", _columnsKeyManagerInformation, _foreignKeysKeyManagerInformation, _indicesKeyManagerInformation);
                final TableInfo _existingKeyManagerInformation = TableInfo.read(_db, "key_manager_information");
                if (!_infoKeyManagerInformation.equals(_existingKeyManagerInformation)) {
                    return new RoomOpenHelper.ValidationResult(false, "key_manager_information(com.torrotra.modules.session.domain.KeyManagerInformation).\n"
                            + " Expected:\n" + _infoKeyManagerInformation + "\n"
                            + " Found:\n" + _existingKeyManagerInformation);
                }
                // Capacity 4 for meeting_authentication. The expiration column is TEXT NOT NULL,
                // just like the last-update column.
                final HashMap<String, TableInfo.Column> _columnsMeetingAuthentication = new HashMap<String, TableInfo.Column>(4);
                _columnsMeetingAuthentication.put("meeting_authentication_last_update_datetime", new TableInfo.Column("meeting_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingAuthentication.put("meeting_authentication_meeting_token", new TableInfo.Column("meeting_authentication_meeting_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingAuthentication.put("meeting_authentication_expiration_datetime", new TableInfo.Column("meeting_authentication_expiration_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeetingAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingAuthentication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMeetingAuthentication = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMeetingAuthentication = new TableInfo("meeting_authentication", _columnsMeetingAuthentication, _foreignKeysMeetingAuthentication, _indicesMeetingAuthentication);
                final TableInfo _existingMeetingAuthentication = TableInfo.read(_db, "meeting_authentication");
                if (!_infoMeetingAuthentication.equals(_existingMeetingAuthentication)) {
                    return new RoomOpenHelper.ValidationResult(false, "meeting_authentication(com.torrotra.modules.session.domain.MeetingAuthentication).\n"
                            + " Expected:\n" + _infoMeetingAuthentication + "\n"
                            + " Found:\n" + _existingMeetingAuthentication);
                }
                // Capacity 6 for pod_authentication, the widest of the authentication tables: four
                // NOT NULL columns plus the two pending ones.
                final HashMap<String, TableInfo.Column> _columnsPodAuthentication = new HashMap<String, TableInfo.Column>(6);
                _columnsPodAuthentication.put("pod_authentication_last_update_datetime", new TableInfo.Column("pod_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodAuthentication.put("pod_authentication_pod_session_key", new TableInfo.Column("pod_authentication_pod_session_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodAuthentication.put("pod_authentication_pod_anti_csrf_token", new TableInfo.Column("pod_authentication_pod_anti_csrf_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // false for notNull must match the missing NOT NULL on this column in the CREATE
                // statement. If the two disagree, every open after creation fails validation.
                _columnsPodAuthentication.put("pod_authentication_pending_pod_session_key", new TableInfo.Column("pod_authentication_pending_pod_session_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodAuthentication.put("pod_authentication_pending_pod_anti_csrf_token", new TableInfo.Column("pod_authentication_pending_pod_anti_csrf_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPodAuthentication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPodAuthentication = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPodAuthentication = new TableInfo("pod_authentication", _columnsPodAuthentication, _foreignKeysPodAuthentication, _indicesPodAuthentication);
                final TableInfo _existingPodAuthentication = TableInfo.read(_db, "pod_authentication");
                if (!_infoPodAuthentication.equals(_existingPodAuthentication)) {
                    return new RoomOpenHelper.ValidationResult(false, "pod_authentication(com.torrotra.modules.session.domain.PodAuthentication).\n"
                            + " Expected:\n" + _infoPodAuthentication + "\n"
                            + " Found:\n" + _existingPodAuthentication);
                }
                // Capacity 7 for pod_information, the widest table here: five NOT NULL data
                // columns, one nullable one and id.
                final HashMap<String, TableInfo.Column> _columnsPodInformation = new HashMap<String, TableInfo.Column>(7);
                _columnsPodInformation.put("pod_information_last_update_datetime", new TableInfo.Column("pod_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodInformation.put("pod_information_pod_name", new TableInfo.Column("pod_information_pod_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The declared type is INTEGER for this flag and the next one, matching their
                // CREATE columns. Declaring TEXT would break equality.
                _columnsPodInformation.put("pod_information_is_public_pod", new TableInfo.Column("pod_information_is_public_pod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodInformation.put("pod_information_is_cep_pod", new TableInfo.Column("pod_information_is_cep_pod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The only nullable column in pod_information, hence false for notNull.
                _columnsPodInformation.put("pod_information_authentication_type", new TableInfo.Column("pod_information_authentication_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodInformation.put("pod_information_pod_base_url", new TableInfo.Column("pod_information_pod_base_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPodInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPodInformation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPodInformation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPodInformation = new TableInfo("pod_information", _columnsPodInformation, _foreignKeysPodInformation, _indicesPodInformation);
                final TableInfo _existingPodInformation = TableInfo.read(_db, "pod_information");
                if (!_infoPodInformation.equals(_existingPodInformation)) {
                    return new RoomOpenHelper.ValidationResult(false, "pod_information(com.torrotra.modules.session.domain.PodInformation).\n"
                            + " Expected:\n" + _infoPodInformation + "\n"
                            + " Found:\n" + _existingPodInformation);
                }
                // Capacity 4 for pubnub_configuration: the last-update column, two NOT NULL
                // payload columns and id.
                final HashMap<String, TableInfo.Column> _columnsPubnubConfiguration = new HashMap<String, TableInfo.Column>(4);
                _columnsPubnubConfiguration.put("pubnub_configuration_last_update_datetime", new TableInfo.Column("pubnub_configuration_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPubnubConfiguration.put("pubnub_configuration_pubnub_channel", new TableInfo.Column("pubnub_configuration_pubnub_channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPubnubConfiguration.put("pubnub_configuration_pubnub_subscribe_key", new TableInfo.Column("pubnub_configuration_pubnub_subscribe_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPubnubConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPubnubConfiguration = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPubnubConfiguration = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPubnubConfiguration = new TableInfo("pubnub_configuration", _columnsPubnubConfiguration, _foreignKeysPubnubConfiguration, _indicesPubnubConfiguration);
                final TableInfo _existingPubnubConfiguration = TableInfo.read(_db, "pubnub_configuration");
                if (!_infoPubnubConfiguration.equals(_existingPubnubConfiguration)) {
                    return new RoomOpenHelper.ValidationResult(false, "pubnub_configuration(com.torrotra.modules.session.domain.PubNubConfiguration).\n"
                            + " Expected:\n" + _infoPubnubConfiguration + "\n"
                            + " Found:\n" + _existingPubnubConfiguration);
                }
                // The trusted_device_authentication check expects three NOT NULL columns in the
                // same id-keyed shape.
                final HashMap<String, TableInfo.Column> _columnsTrustedDeviceAuthentication = new HashMap<String, TableInfo.Column>(3);
                _columnsTrustedDeviceAuthentication.put("trusted_device_authentication_last_update_datetime", new TableInfo.Column("trusted_device_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrustedDeviceAuthentication.put("trusted_device_authentication_trusted_device_token", new TableInfo.Column("trusted_device_authentication_trusted_device_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrustedDeviceAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrustedDeviceAuthentication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrustedDeviceAuthentication = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrustedDeviceAuthentication = new TableInfo("trusted_device_authentication", _columnsTrustedDeviceAuthentication, _foreignKeysTrustedDeviceAuthentication, _indicesTrustedDeviceAuthentication);
                final TableInfo _existingTrustedDeviceAuthentication = TableInfo.read(_db, "trusted_device_authentication");
                if (!_infoTrustedDeviceAuthentication.equals(_existingTrustedDeviceAuthentication)) {
                    return new RoomOpenHelper.ValidationResult(false, "trusted_device_authentication(com.torrotra.modules.session.domain.TrustedDeviceAuthentication).\n"
                            + " Expected:\n" + _infoTrustedDeviceAuthentication + "\n"
                            + " Found:\n" + _existingTrustedDeviceAuthentication);
                }
                // The user_information check is the last of the eleven; it is reached only when
                // all ten tables before it matched.
                final HashMap<String, TableInfo.Column> _columnsUserInformation = new HashMap<String, TableInfo.Column>(3);
                _columnsUserInformation.put("user_information_last_update_datetime", new TableInfo.Column("user_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInformation.put("user_information_current_user_id", new TableInfo.Column("user_information_current_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInformation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInformation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInformation = new TableInfo("user_information", _columnsUserInformation, _foreignKeysUserInformation, _indicesUserInformation);
                final TableInfo _existingUserInformation = TableInfo.read(_db, "user_information");
                if (!_infoUserInformation.equals(_existingUserInformation)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_information(com.torrotra.modules.session.domain.UserInformation).\n"
                            + " Expected:\n" + _infoUserInformation + "\n"
                            + " Found:\n" + _existingUserInformation);
                }
                // Reached only when all eleven tables matched exactly. A null message is fine
                // because it is read only on failure.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c878610f820343d8bd182f3e00538831", "d18aebed89b6da107e4cc24044e5a10a");
        // The name comes from the configuration. A null name means an in-memory database, which
        // then has no file to keep a version in across process restarts.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory is taken from the configuration, so the caller picks the SQLite
        // implementation. This class only provides the configuration and callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Both maps are empty because the schema has no full-text shadow tables and no views. The
     * names passed must equal the real table names exactly, since the tracker uses them to watch
     * for writes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_information","firebase_authentication","intune_authentication","key_manager_authentication","key_manager_information","meeting_authentication","pod_authentication","pod_information","pubnub_configuration","trusted_device_authentication","user_information");
    }

    /**
     * Empties every data table while keeping the schema, version and identity row, so the database
     * stays valid for the next open.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The eleven deletes share one transaction, so either all tables are emptied or, if
            // any statement throws, none are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `analytics_information`");
            _db.execSQL("DELETE FROM `firebase_authentication`");
            _db.execSQL("DELETE FROM `intune_authentication`");
            _db.execSQL("DELETE FROM `key_manager_authentication`");
            _db.execSQL("DELETE FROM `key_manager_information`");
            _db.execSQL("DELETE FROM `meeting_authentication`");
            _db.execSQL("DELETE FROM `pod_authentication`");
            _db.execSQL("DELETE FROM `pod_information`");
            _db.execSQL("DELETE FROM `pubnub_configuration`");
            _db.execSQL("DELETE FROM `trusted_device_authentication`");
            _db.execSQL("DELETE FROM `user_information`");
            // If this line is not reached, endTransaction rolls back every delete above.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies write-ahead-log pages into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, the vacuum is skipped and only the deletes take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation declares, so Room can
     * check that every needed converter was supplied. A DAO that needs none maps to an empty list.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AnalyticsInformationDao.class, AnalyticsInformationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FirebaseAuthenticationDao.class, FirebaseAuthenticationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(IntuneAuthenticationDao.class, IntuneAuthenticationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(KeyManagerAuthenticationDao.class, KeyManagerAuthenticationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(KeyManagerInformationDao.class, KeyManagerInformationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MeetingAuthenticationDao.class, MeetingAuthenticationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PodAuthenticationDao.class, PodAuthenticationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PodInformationDao.class, PodInformationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PubNubConfigurationDao.class, PubNubConfigurationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TrustedDeviceAuthenticationDao.class, TrustedDeviceAuthenticationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserInformationDao.class, UserInformationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Uses double-checked locking. The unlocked read serves every call after the first. The second
     * null check inside the lock stops two threads that both saw null from building two instances.
     */
    @Override
    public AnalyticsInformationDao analyticsInformationDao() {
        if (_analyticsInformationDao != null) {
            return _analyticsInformationDao;
        } else {
            // Locks on this database object, which all eleven accessors share. The first calls to
            // different DAOs therefore run one after another, but only until each one is cached.
            synchronized(this) {
                if(_analyticsInformationDao == null) {
                    _analyticsInformationDao = new AnalyticsInformationDao_Impl(this);
                }
                return _analyticsInformationDao;
            }
        }
    }

    /**
     * Same lazy, shared construction as analyticsInformationDao. The new instance gets this
     * database as its source of connections and transactions.
     */
    @Override
    public FirebaseAuthenticationDao firebaseAuthenticationDao() {
        if (_firebaseAuthenticationDao != null) {
            return _firebaseAuthenticationDao;
        } else {
            synchronized(this) {
                if(_firebaseAuthenticationDao == null) {
                    _firebaseAuthenticationDao = new FirebaseAuthenticationDao_Impl(this);
                }
                return _firebaseAuthenticationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the intune_authentication table, building it on first use.
     */
    @Override
    public IntuneAuthenticationDao intuneAuthenticationDao() {
        if (_intuneAuthenticationDao != null) {
            return _intuneAuthenticationDao;
        } else {
            synchronized(this) {
                if(_intuneAuthenticationDao == null) {
                    _intuneAuthenticationDao = new IntuneAuthenticationDao_Impl(this);
                }
                return _intuneAuthenticationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the key_manager_authentication table; the second check
     * inside the lock prevents a duplicate when calls race.
     */
    @Override
    public KeyManagerAuthenticationDao keyManagerAuthenticationDao() {
        if (_keyManagerAuthenticationDao != null) {
            return _keyManagerAuthenticationDao;
        } else {
            synchronized(this) {
                if(_keyManagerAuthenticationDao == null) {
                    _keyManagerAuthenticationDao = new KeyManagerAuthenticationDao_Impl(this);
                }
                return _keyManagerAuthenticationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the key_manager_information table, created under the
     * instance lock on first use.
     */
    @Override
    public KeyManagerInformationDao keyManagerInformationDao() {
        if (_keyManagerInformationDao != null) {
            return _keyManagerInformationDao;
        } else {
            synchronized(this) {
                if(_keyManagerInformationDao == null) {
                    _keyManagerInformationDao = new KeyManagerInformationDao_Impl(this);
                }
                return _keyManagerInformationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the meeting_authentication table; after the first call no
     * lock is taken.
     */
    @Override
    public MeetingAuthenticationDao meetingAuthenticationDao() {
        if (_meetingAuthenticationDao != null) {
            return _meetingAuthenticationDao;
        } else {
            synchronized(this) {
                if(_meetingAuthenticationDao == null) {
                    _meetingAuthenticationDao = new MeetingAuthenticationDao_Impl(this);
                }
                return _meetingAuthenticationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the pod_authentication table, including its nullable
     * pending columns.
     */
    @Override
    public PodAuthenticationDao podAuthenticationDao() {
        if (_podAuthenticationDao != null) {
            return _podAuthenticationDao;
        } else {
            synchronized(this) {
                if(_podAuthenticationDao == null) {
                    _podAuthenticationDao = new PodAuthenticationDao_Impl(this);
                }
                return _podAuthenticationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the pod_information table, built once and cached in the
     * volatile field.
     */
    @Override
    public PodInformationDao podInformationDao() {
        if (_podInformationDao != null) {
            return _podInformationDao;
        } else {
            synchronized(this) {
                if(_podInformationDao == null) {
                    _podInformationDao = new PodInformationDao_Impl(this);
                }
                return _podInformationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the pubnub_configuration table, using the same
     * double-checked pattern.
     */
    @Override
    public PubNubConfigurationDao pubNubConfigurationDao() {
        if (_pubNubConfigurationDao != null) {
            return _pubNubConfigurationDao;
        } else {
            synchronized(this) {
                if(_pubNubConfigurationDao == null) {
                    _pubNubConfigurationDao = new PubNubConfigurationDao_Impl(this);
                }
                return _pubNubConfigurationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the trusted_device_authentication table, built lazily
     * under the lock.
     */
    @Override
    public TrustedDeviceAuthenticationDao trustedDeviceAuthenticationDao() {
        if (_trustedDeviceAuthenticationDao != null) {
            return _trustedDeviceAuthenticationDao;
        } else {
            synchronized(this) {
                if(_trustedDeviceAuthenticationDao == null) {
                    _trustedDeviceAuthenticationDao = new TrustedDeviceAuthenticationDao_Impl(this);
                }
                return _trustedDeviceAuthenticationDao;
            }
        }
    }

    /**
     * Returns the single shared DAO for the user_information table, the last accessor. As with the
     * others, concurrent first calls all receive the same instance.
     */
    @Override
    public UserInformationDao userInformationDao() {
        if (_userInformationDao != null) {
            return _userInformationDao;
        } else {
            synchronized(this) {
                if(_userInformationDao == null) {
                    _userInformationDao = new UserInformationDao_Impl(this);
                }
                return _userInformationDao;
            }
        }
    }
}
