/*
 * Defines, creates, checks and empties the on-device SQLite schema behind the abstract database
 * class, and hands out one instance of each DAO. Room reaches the schema through createOpenHelper,
 * whose RoomOpenHelper delegate builds 22 tables (two of them FTS4 indexes kept in step with their
 * content tables by triggers) and eight stacked views. The same delegate checks an existing schema
 * against expected descriptions and turns on foreign keys at every open. createInvalidationTracker
 * tells Room which base tables feed each view, so observers of a view hear about writes to those
 * tables. All 21 DAO accessors share one double-checked, lazily filled cache.
 */
package com.torrotra.modules.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torrotra.modules.database.dao.AccountKeyDao;
import com.torrotra.modules.database.dao.AccountKeyDao_Impl;
import com.torrotra.modules.database.dao.CashtagDao;
import com.torrotra.modules.database.dao.CashtagDao_Impl;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao_Impl;
import com.torrotra.modules.database.dao.ConversationDao;
import com.torrotra.modules.database.dao.ConversationDao_Impl;
import com.torrotra.modules.database.dao.ConversationFilterDao;
import com.torrotra.modules.database.dao.ConversationFilterDao_Impl;
import com.torrotra.modules.database.dao.ConversationKeyDao;
import com.torrotra.modules.database.dao.ConversationKeyDao_Impl;
import com.torrotra.modules.database.dao.ConversationMemberDao;
import com.torrotra.modules.database.dao.ConversationMemberDao_Impl;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao_Impl;
import com.torrotra.modules.database.dao.EntityKeyDao;
import com.torrotra.modules.database.dao.EntityKeyDao_Impl;
import com.torrotra.modules.database.dao.HashtagDao;
import com.torrotra.modules.database.dao.HashtagDao_Impl;
import com.torrotra.modules.database.dao.MeetingDao;
import com.torrotra.modules.database.dao.MeetingDao_Impl;
import com.torrotra.modules.database.dao.MessageAttachmentDao;
import com.torrotra.modules.database.dao.MessageAttachmentDao_Impl;
import com.torrotra.modules.database.dao.MessageBodyDao;
import com.torrotra.modules.database.dao.MessageBodyDao_Impl;
import com.torrotra.modules.database.dao.MessageCustomEntityDao;
import com.torrotra.modules.database.dao.MessageCustomEntityDao_Impl;
import com.torrotra.modules.database.dao.MessageDao;
import com.torrotra.modules.database.dao.MessageDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityMentionDao;
import com.torrotra.modules.database.dao.MessageEntityMentionDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityTagDao;
import com.torrotra.modules.database.dao.MessageEntityTagDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityUrlDao;
import com.torrotra.modules.database.dao.MessageEntityUrlDao_Impl;
import com.torrotra.modules.database.dao.MessageStateDao;
import com.torrotra.modules.database.dao.MessageStateDao_Impl;
import com.torrotra.modules.database.dao.RsaKeyDao;
import com.torrotra.modules.database.dao.RsaKeyDao_Impl;
import com.torrotra.modules.database.dao.UserDao;
import com.torrotra.modules.database.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SymphonyDatabase_Impl extends SymphonyDatabase {

    /**
     * One lazily filled slot per DAO accessor below. Each is volatile, so a thread that reads a
     * non-null reference on an accessor's unlocked first check also sees that object fully
     * constructed. In this class each of the 21 fields is written at most once, inside
     * synchronized (this), and never set back to null; until its accessor is first called, a field
     * holds null.
     */
    public volatile AccountKeyDao cachedAccountKeyDao;
    public volatile CashtagDao cachedCashtagDao;
    public volatile ConversationDao cachedConversationDao;
    public volatile ConversationFilterDao cachedConversationFilterDao;
    public volatile ConversationAndAllDetailDao cachedConversationAndAllDetailDao;
    public volatile ConversationKeyDao cachedConversationKeyDao;
    public volatile ConversationMemberDao cachedConversationMemberDao;
    public volatile ConversationUnreadMessageCountDao cachedConversationUnreadMessageCountDao;
    public volatile EntityKeyDao cachedEntityKeyDao;
    public volatile HashtagDao cachedHashtagDao;
    public volatile MeetingDao cachedMeetingDao;
    public volatile MessageDao cachedMessageDao;
    public volatile MessageAttachmentDao cachedMessageAttachmentDao;
    public volatile MessageBodyDao cachedMessageBodyDao;
    public volatile MessageCustomEntityDao cachedMessageCustomEntityDao;
    public volatile MessageEntityMentionDao cachedMessageEntityMentionDao;
    public volatile MessageEntityTagDao cachedMessageEntityTagDao;
    public volatile MessageEntityUrlDao cachedMessageEntityUrlDao;
    public volatile MessageStateDao cachedMessageStateDao;
    public volatile RsaKeyDao cachedRsaKeyDao;
    public volatile UserDao cachedUserDao;

    /**
     * Returns the single AccountKeyDao_Impl for this database object and builds it on the first
     * call. Callers that find the field already set never take the lock; only callers that find
     * null go on to the synchronized block.
     */
    @Override
    public AccountKeyDao accountKeyDao() {
        // Fast path: once the field is set, every later call returns here without locking. The
        // volatile read guarantees that the object seen here was completely built by whichever
        // thread created it.
        if (cachedAccountKeyDao != null) {
            return cachedAccountKeyDao;
        } else {
            // Locks on the database object itself, the same monitor every DAO accessor in this
            // class uses, so two threads that first build two different DAOs at the same moment
            // wait briefly for each other.
            synchronized (this) {
                // Re-checks under the lock: two threads can both see null on the unlocked read,
                // and without this second test the later one would overwrite the first one's
                // instance, leaving callers holding two different DAO objects for one database.
                if (cachedAccountKeyDao == null) {
                    // The DAO is built with this database object as its only argument. If the
                    // constructor throws, the assignment never happens and the field stays null,
                    // so the next call tries again.
                    cachedAccountKeyDao = new AccountKeyDao_Impl(this);
                }
                // Returns from inside the lock, so the value handed back is the one this thread
                // either just built or found set by another thread.
                return cachedAccountKeyDao;
            }
        }
    }

    /**
     * Lazily built CashtagDao, cached with the same double-checked pattern as accountKeyDao: the
     * first caller to find the field null constructs it under the database's monitor, and every
     * later caller gets that same instance.
     */
    @Override
    public CashtagDao cashtagDao() {
        if (cachedCashtagDao != null) {
            return cachedCashtagDao;
        } else {
            synchronized (this) {
                if (cachedCashtagDao == null) {
                    cachedCashtagDao = new CashtagDao_Impl(this);
                }
                return cachedCashtagDao;
            }
        }
    }

    /**
     * Empties all 22 tables in one transaction, then checkpoints the write-ahead log and compacts
     * the file. Table definitions, indices, views, FTS triggers and room_master_table are left in
     * place, so the schema stays valid and the next open needs no rebuild.
     */
    @Override
    public void clearAllTables() {
        // Fails at once when called on the main thread, unless the database was configured to
        // allow main-thread queries; the deletes, checkpoint and VACUUM below block the calling
        // thread for as long as they run.
        super.assertNotMainThread();
        // Fetches the writable connection before the transaction starts; the same handle is used
        // again in the finally block after the transaction has ended.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Goes through the superclass rather than the raw handle, so Room's own transaction
            // bookkeeping and the invalidation tracker take part and can report the emptied tables
            // once the transaction ends.
            super.beginTransaction();
            // Postpones foreign key checks until commit, so deleting a parent table's rows before
            // or after its children cannot fail partway through the list. SQLite switches this
            // setting off again at the end of each transaction, so it affects only this clear.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // The 22 names here match, in the same order, the table list given to
            // createInvalidationTracker and the DROP TABLE list in dropAllTables; a new table has
            // to be added to all three or it will survive a clear.
            _db.execSQL("DELETE FROM `account_key`");
            _db.execSQL("DELETE FROM `cashtag`");
            // cashtag_full_text_search is an external-content index; the BEFORE DELETE trigger on
            // cashtag already removed entries while the previous statement ran, and this statement
            // clears whatever index entries remain.
            _db.execSQL("DELETE FROM `cashtag_full_text_search`");
            // With foreign keys enforced, deleting conversation rows cascades immediately to
            // conversation_key, conversation_member, conversation_unread_message_count, meeting
            // and message, and from message on to its own dependents; deferring only postpones
            // checks, not these cascade actions. The following deletes then remove any rows that
            // did not point at a conversation.
            _db.execSQL("DELETE FROM `conversation`");
            _db.execSQL("DELETE FROM `conversation_filter`");
            _db.execSQL("DELETE FROM `conversation_key`");
            _db.execSQL("DELETE FROM `conversation_member`");
            _db.execSQL("DELETE FROM `conversation_unread_message_count`");
            // account_key, entity_key, rsa_key and conversation_filter carry no foreign keys in
            // either direction, so these explicit deletes are the only thing that empties them.
            _db.execSQL("DELETE FROM `entity_key`");
            _db.execSQL("DELETE FROM `hashtag`");
            _db.execSQL("DELETE FROM `hashtag_full_text_search`");
            _db.execSQL("DELETE FROM `meeting`");
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `message_attachment`");
            _db.execSQL("DELETE FROM `message_body`");
            _db.execSQL("DELETE FROM `message_custom_entity`");
            _db.execSQL("DELETE FROM `message_entity_mention`");
            _db.execSQL("DELETE FROM `message_entity_tag`");
            _db.execSQL("DELETE FROM `message_entity_url`");
            _db.execSQL("DELETE FROM `message_state`");
            _db.execSQL("DELETE FROM `rsa_key`");
            // user comes last; deleting users would cascade to memberships, initiated meetings,
            // sent messages and mentions, but after the statements above those tables are already
            // empty.
            _db.execSQL("DELETE FROM `user`");
            // Reached only when all 22 deletes succeeded. An exception from any of them skips this
            // call, so endTransaction rolls everything back and no table is left half cleared.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded. If the caller was already inside an outer
            // transaction, this closes only the nested level and the outer one stays open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction, so it is skipped while an outer
            // transaction is still active. For example, a clear called from within
            // runInTransaction deletes every row but leaves the file uncompacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lazily built ConversationAndAllDetailDao. The cache belongs to this database object only: a
     * second database object gets its own set of DAO instances through its own fields.
     */
    @Override
    public ConversationAndAllDetailDao conversationAndAllDetailDao() {
        if (cachedConversationAndAllDetailDao != null) {
            return cachedConversationAndAllDetailDao;
        } else {
            synchronized (this) {
                if (cachedConversationAndAllDetailDao == null) {
                    cachedConversationAndAllDetailDao = new ConversationAndAllDetailDao_Impl(this);
                }
                return cachedConversationAndAllDetailDao;
            }
        }
    }

    /**
     * Lazily built ConversationDao; returns the cached object after the first call and constructs
     * it under the shared monitor when the field is still null.
     */
    @Override
    public ConversationDao conversationDao() {
        if (cachedConversationDao != null) {
            return cachedConversationDao;
        } else {
            synchronized (this) {
                if (cachedConversationDao == null) {
                    cachedConversationDao = new ConversationDao_Impl(this);
                }
                return cachedConversationDao;
            }
        }
    }

    /**
     * Lazily built ConversationFilterDao. Reading the public field directly before this accessor
     * has run yields null, so the accessor is the only route here that guarantees an instance.
     */
    @Override
    public ConversationFilterDao conversationFilterDao() {
        if (cachedConversationFilterDao != null) {
            return cachedConversationFilterDao;
        } else {
            synchronized (this) {
                if (cachedConversationFilterDao == null) {
                    cachedConversationFilterDao = new ConversationFilterDao_Impl(this);
                }
                return cachedConversationFilterDao;
            }
        }
    }

    /**
     * Lazily built ConversationKeyDao, following the same check, lock, re-check and construct
     * sequence as the accessors above.
     */
    @Override
    public ConversationKeyDao conversationKeyDao() {
        if (cachedConversationKeyDao != null) {
            return cachedConversationKeyDao;
        } else {
            synchronized (this) {
                if (cachedConversationKeyDao == null) {
                    cachedConversationKeyDao = new ConversationKeyDao_Impl(this);
                }
                return cachedConversationKeyDao;
            }
        }
    }

    /**
     * Lazily built ConversationMemberDao; if its constructor throws, the field stays null and the
     * next call attempts construction again.
     */
    @Override
    public ConversationMemberDao conversationMemberDao() {
        if (cachedConversationMemberDao != null) {
            return cachedConversationMemberDao;
        } else {
            synchronized (this) {
                if (cachedConversationMemberDao == null) {
                    cachedConversationMemberDao = new ConversationMemberDao_Impl(this);
                }
                return cachedConversationMemberDao;
            }
        }
    }

    /**
     * Lazily built ConversationUnreadMessageCountDao. Its interface also appears in
     * getRequiredTypeConverters, which lists one entry per DAO this class can return.
     */
    @Override
    public ConversationUnreadMessageCountDao conversationUnreadMessageCountDao() {
        if (cachedConversationUnreadMessageCountDao != null) {
            return cachedConversationUnreadMessageCountDao;
        } else {
            synchronized (this) {
                if (cachedConversationUnreadMessageCountDao == null) {
                    cachedConversationUnreadMessageCountDao = new ConversationUnreadMessageCountDao_Impl(this);
                }
                return cachedConversationUnreadMessageCountDao;
            }
        }
    }

    /**
     * Builds the tracker that turns writes on tables into notifications for observers. It receives
     * three inputs: the FTS-to-content table map, the map from each view to the base tables it
     * reads, and the full list of 22 observable tables.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Each FTS table is mapped to its content table, so an observer registered on
        // cashtag_full_text_search is driven by writes to cashtag, which is where rows enter the
        // index through the sync triggers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
        _shadowTablesMap.put("cashtag_full_text_search", "cashtag");
        _shadowTablesMap.put("hashtag_full_text_search", "hashtag");
        // Each view maps to every base table reachable through the views it reads, not only the
        // names in its own SQL. For example, message_and_quote reads message_and_all_detail, which
        // reads message, so its set is just {message}. The map holds eight views.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(8);
        HashSet<String> _tables = new HashSet<String>(1);
        _tables.add("message");
        _viewTables.put("message_and_all_detail", _tables);
        HashSet<String> _tables_1 = new HashSet<String>(1);
        _tables_1.add("user");
        // user_inflated filters user alone, so only writes to user touch it.
        _viewTables.put("user_inflated", _tables_1);
        HashSet<String> _tables_2 = new HashSet<String>(2);
        _tables_2.add("meeting");
        _tables_2.add("user");
        // meeting_and_all_detail joins meeting with user_inflated, so its base tables are meeting
        // and user.
        _viewTables.put("meeting_and_all_detail", _tables_2);
        HashSet<String> _tables_3 = new HashSet<String>(1);
        _tables_3.add("message");
        _viewTables.put("message_and_quote", _tables_3);
        HashSet<String> _tables_4 = new HashSet<String>(1);
        _tables_4.add("message");
        // conversation_last_message_and_quote reads message_and_quote twice, which bottoms out in
        // message alone.
        _viewTables.put("conversation_last_message_and_quote", _tables_4);
        HashSet<String> _tables_5 = new HashSet<String>(5);
        _tables_5.add("conversation");
        _tables_5.add("conversation_unread_message_count");
        _tables_5.add("meeting");
        _tables_5.add("user");
        _tables_5.add("message");
        // conversation_and_all_detail joins conversation with the last-message view (message), the
        // meeting view (meeting, user) and conversation_unread_message_count, giving five tables.
        // Writes only to conversation_member, conversation_key or message_body are not listed, so
        // they do not notify observers of this view.
        _viewTables.put("conversation_and_all_detail", _tables_5);
        HashSet<String> _tables_6 = new HashSet<String>(6);
        _tables_6.add("conversation_filter");
        _tables_6.add("conversation");
        _tables_6.add("conversation_unread_message_count");
        _tables_6.add("meeting");
        _tables_6.add("user");
        _tables_6.add("message");
        // The filtered view adds conversation_filter to the five tables above, so changing the
        // stored filter notifies anyone watching the filtered list.
        _viewTables.put("conversation_and_all_detail_filtered", _tables_6);
        HashSet<String> _tables_7 = new HashSet<String>(6);
        _tables_7.add("conversation_filter");
        _tables_7.add("conversation");
        _tables_7.add("conversation_unread_message_count");
        _tables_7.add("meeting");
        _tables_7.add("user");
        _tables_7.add("message");
        // The state view reads conversation_filter directly and the filtered view, so it depends
        // on the same six tables.
        _viewTables.put("conversation_filter_type_and_state", _tables_7);
        // These 22 names must match the tables created in createAllTables; the tracker knows only
        // the tables named here, and every view's set above draws from this list.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_key","cashtag","cashtag_full_text_search","conversation","conversation_filter","conversation_key","conversation_member","conversation_unread_message_count","entity_key","hashtag","hashtag_full_text_search","meeting","message","message_attachment","message_body","message_custom_entity","message_entity_mention","message_entity_tag","message_entity_url","message_state","rsa_key","user");
    }

    /**
     * Builds the SupportSQLiteOpenHelper through which Room opens the database file. The delegate
     * defined inline supplies schema creation, dropping, validation and open hooks; RoomOpenHelper
     * wraps it as the helper's callback. Nothing is opened here; opening happens later when the
     * helper is first used.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is constructed with 42, which RoomOpenHelper takes as the schema version to
        // compare with the file's stored version. The first of the two strings passed after the
        // delegate must equal the one createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
            // Runs against a file with no schema. Order matters: each table with its indices, the
            // FTS tables with their four triggers after their content tables, then the eight
            // views, each reading only tables or views created above it, and finally the master
            // row.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // account_key is keyed by a plain integer rotation id without AUTOINCREMENT, so
                // callers supply it. Only the key and last_update_datetime are required; the three
                // columns with value, error_message and error_code suffixes are all nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account_key` (`account_key_rotation_id` INTEGER NOT NULL, `account_key_last_update_datetime` TEXT NOT NULL, `account_key_room_wrapper_key_value` TEXT, `account_key_room_wrapper_key_error_message` TEXT, `account_key_room_wrapper_key_error_code` TEXT, PRIMARY KEY(`account_key_rotation_id`))");
                // The single text column is the primary key, so each text can be stored once. A
                // non-integer primary key leaves SQLite's implicit rowid in place, and the
                // triggers below use that rowid as the FTS docid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cashtag` (`cashtag_text` TEXT NOT NULL, PRIMARY KEY(`cashtag_text`))");
                // This unique index covers the same column the primary key already constrains;
                // schema validation expects it by name, so removing it would make validation fail.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cashtag_cashtag_text` ON `cashtag` (`cashtag_text`)");
                // External-content FTS4: content=`cashtag` means the index keeps no copy of the
                // text and reads it from cashtag by rowid. Search results are correct only while
                // the four triggers below keep the index in step with cashtag.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `cashtag_full_text_search` USING FTS4(`cashtag_text` TEXT NOT NULL, content=`cashtag`)");
                // Runs BEFORE the update because FTS4 reads the old text from the content table to
                // remove its terms; once the row has changed, those old terms could no longer be
                // found. Example: rowid 7 changes from "$X" to "$Y"; this removes docid 7, the
                // AFTER UPDATE trigger re-adds it with "$Y", and a search for "$X" no longer
                // matches.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                // Also BEFORE, for the same reason: after the delete, the old text the index needs
                // in order to drop its entry would be gone.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                // Re-indexes the updated row under the same docid with its new text, completing
                // the pair begun by the BEFORE UPDATE trigger.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
                // Indexes each new cashtag row under its freshly assigned rowid, so inserts become
                // searchable without touching the FTS table directly.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
                // Local integer id with AUTOINCREMENT, so SQLite never reuses an id even after its
                // row is deleted; the remote id is kept separately as text. Only id, remote id,
                // last update time and is_inflated are required, so a row can exist before its
                // other details are known, and the views read is_inflated, is_hidden, subtype and
                // type_value to decide visibility.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`conversation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_remote_id` TEXT NOT NULL, `conversation_last_update_datetime` TEXT NOT NULL, `conversation_is_inflated` INTEGER NOT NULL, `conversation_creation_datetime` TEXT, `conversation_title` TEXT, `conversation_description` TEXT, `conversation_is_hidden` INTEGER, `conversation_is_scheduled_meeting` INTEGER, `conversation_is_active` INTEGER, `conversation_is_muted` INTEGER, `conversation_is_cross_pod` INTEGER, `conversation_is_public_room` INTEGER, `conversation_is_discoverable` INTEGER, `conversation_is_read_only` INTEGER, `conversation_is_copy_disabled` INTEGER, `conversation_is_member_can_add_other_member` INTEGER, `conversation_is_access_requested` INTEGER, `conversation_is_group` INTEGER, `conversation_is_user_owner` INTEGER, `conversation_member_count` INTEGER, `conversation_subtype` TEXT, `conversation_room_wrapper_type_value` TEXT, `conversation_room_wrapper_type_error_message` TEXT, `conversation_room_wrapper_type_error_code` TEXT)");
                // Unique remote id: a second insert with the same remote id violates this index,
                // so each remote conversation maps to exactly one local row.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversation_conversation_remote_id` ON `conversation` (`conversation_remote_id`)");
                // conversation_filter holds a filter type keyed by an integer id; the filtered and
                // state views read whatever rows it holds.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_filter` (`conversation_filter_type` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Composite key (conversation, rotation): a conversation holds at most one row per
                // rotation id. Deleting the conversation removes all its key rows through the
                // cascade, which relies on foreign keys being switched on in onOpen.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_key` (`conversation_key_conversation_id` INTEGER NOT NULL, `conversation_key_rotation_id` INTEGER NOT NULL, `conversation_key_last_update_datetime` TEXT NOT NULL, `conversation_key_wrapped_key` TEXT, `conversation_key_room_wrapper_unwrapped_key_value` TEXT, `conversation_key_room_wrapper_unwrapped_key_error_message` TEXT, `conversation_key_room_wrapper_unwrapped_key_error_code` TEXT, PRIMARY KEY(`conversation_key_conversation_id`, `conversation_key_rotation_id`), FOREIGN KEY(`conversation_key_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_key_conversation_key_conversation_id` ON `conversation_key` (`conversation_key_conversation_id`)");
                // Join table between conversation and user; the key pair forbids listing the same
                // member twice in one conversation, and deleting either the conversation or the
                // user removes the link.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_member` (`conversation_member_conversation_id` INTEGER NOT NULL, `conversation_member_user_id` INTEGER NOT NULL, PRIMARY KEY(`conversation_member_conversation_id`, `conversation_member_user_id`), FOREIGN KEY(`conversation_member_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`conversation_member_user_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_member_conversation_member_conversation_id` ON `conversation_member` (`conversation_member_conversation_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_member_conversation_member_user_id` ON `conversation_member` (`conversation_member_user_id`)");
                // Keyed by conversation id, so a conversation has at most one count row; count and
                // has_mention are required because the filtered view tests them directly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_unread_message_count` (`conversation_unread_message_count_conversation_id` INTEGER NOT NULL, `conversation_unread_message_count_last_update_datetime` TEXT NOT NULL, `conversation_unread_message_count_count` INTEGER NOT NULL, `conversation_unread_message_count_has_mention` INTEGER NOT NULL, PRIMARY KEY(`conversation_unread_message_count_conversation_id`), FOREIGN KEY(`conversation_unread_message_count_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_unread_message_count_conversation_unread_message_count_conversation_id` ON `conversation_unread_message_count` (`conversation_unread_message_count_conversation_id`)");
                // entity_key is keyed by a caller-supplied integer id with no foreign keys, so its
                // rows survive deletion of any other data.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `entity_key` (`entity_key_last_update_datetime` TEXT NOT NULL, `entity_key_value` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // hashtag mirrors cashtag exactly: text primary key, unique index,
                // external-content FTS4 index and four sync triggers with the same before/after
                // split.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `hashtag` (`hashtag_text` TEXT NOT NULL, PRIMARY KEY(`hashtag_text`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hashtag_hashtag_text` ON `hashtag` (`hashtag_text`)");
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `hashtag_full_text_search` USING FTS4(`hashtag_text` TEXT NOT NULL, content=`hashtag`)");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
                // Keyed by conversation id, so each conversation has at most one meeting. The
                // initiator must be an existing user, and deleting that user deletes the meeting
                // as well as deleting the conversation does.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `meeting` (`meeting_conversation_id` INTEGER NOT NULL, `meeting_last_update_datetime` TEXT NOT NULL, `meeting_initiator_id` INTEGER NOT NULL, `meeting_is_joined` INTEGER NOT NULL, `meeting_number_joined_participants` INTEGER NOT NULL, `meeting_start_datetime` TEXT NOT NULL, PRIMARY KEY(`meeting_conversation_id`), FOREIGN KEY(`meeting_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`meeting_initiator_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_meeting_meeting_initiator_id` ON `meeting` (`meeting_initiator_id`)");
                // Three cascading foreign keys, one pointing back at message itself. Worked chain:
                // deleting conversation 3 deletes its messages; each deleted message deletes its
                // attachment, body, state and entity rows and also any message whose quote id
                // points at it, and those deletions cascade again in turn.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`message_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_remote_id` TEXT NOT NULL, `message_last_update_datetime` TEXT NOT NULL, `message_conversation_id` INTEGER NOT NULL, `message_ingestion_datetime` TEXT NOT NULL, `message_is_inflated` INTEGER NOT NULL, `message_is_suppressed` INTEGER, `message_sender_id` INTEGER, `message_sender_remote_id` TEXT, `message_sender_pretty_name` TEXT, `message_quote_message_id` INTEGER, `message_quote_type` TEXT, `message_room_wrapper_type_value` TEXT, `message_room_wrapper_type_error_message` TEXT, `message_room_wrapper_type_error_code` TEXT, FOREIGN KEY(`message_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_sender_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_quote_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique remote id, so the same remote message cannot be stored twice under
                // different local ids.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_message_remote_id` ON `message` (`message_remote_id`)");
                // Indices on each foreign key column let cascades and joins find child rows by key
                // instead of scanning the whole message table; validation expects all four by
                // name.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_message_conversation_id` ON `message` (`message_conversation_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_message_sender_id` ON `message` (`message_sender_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_message_quote_message_id` ON `message` (`message_quote_message_id`)");
                // Attachments get their own AUTOINCREMENT id plus a unique remote id, and vanish
                // with their message. Name, content type and size are required; image url, width
                // and height may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_attachment` (`message_attachment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_attachment_remote_id` TEXT NOT NULL, `message_attachment_message_id` INTEGER NOT NULL, `message_attachment_last_update_datetime` TEXT NOT NULL, `message_attachment_name` TEXT NOT NULL, `message_attachment_content_type` TEXT NOT NULL, `message_attachment_image_url` TEXT, `message_attachment_width` INTEGER, `message_attachment_height` INTEGER, `message_attachment_size_in_bytes` INTEGER NOT NULL, FOREIGN KEY(`message_attachment_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_attachment_message_attachment_remote_id` ON `message_attachment` (`message_attachment_remote_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_message_attachment_message_id` ON `message_attachment` (`message_attachment_message_id`)");
                // Keyed by message id, so a message has at most one body row; the value and both
                // error columns are nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_body` (`message_body_message_id` INTEGER NOT NULL, `message_body_last_update_datetime` TEXT NOT NULL, `message_body_room_wrapper_body_value` TEXT, `message_body_room_wrapper_body_error_message` TEXT, `message_body_room_wrapper_body_error_code` TEXT, PRIMARY KEY(`message_body_message_id`), FOREIGN KEY(`message_body_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_body_message_body_message_id` ON `message_body` (`message_body_message_id`)");
                // Composite key (message, range start, range end): two custom entities over
                // exactly the same range of one message conflict, while overlapping but different
                // ranges do not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_custom_entity` (`message_custom_entity_message_id` INTEGER NOT NULL, `message_custom_entity_last_update_datetime` TEXT NOT NULL, `message_custom_entity_range_start` INTEGER NOT NULL, `message_custom_entity_range_end` INTEGER NOT NULL, PRIMARY KEY(`message_custom_entity_message_id`, `message_custom_entity_range_start`, `message_custom_entity_range_end`), FOREIGN KEY(`message_custom_entity_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_custom_entity_message_custom_entity_message_id` ON `message_custom_entity` (`message_custom_entity_message_id`)");
                // Same key shape as the custom entities, plus a required reference to the
                // mentioned user; deleting that user deletes the mention. The user's remote id and
                // pretty name are stored on the row as well and cannot be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_mention` (`message_entity_mention_message_id` INTEGER NOT NULL, `message_entity_mention_last_update_datetime` TEXT NOT NULL, `message_entity_mention_range_start` INTEGER NOT NULL, `message_entity_mention_range_end` INTEGER NOT NULL, `message_entity_mention_user_id` INTEGER NOT NULL, `message_entity_mention_user_remote_id` TEXT NOT NULL, `message_entity_mention_user_pretty_name` TEXT NOT NULL, PRIMARY KEY(`message_entity_mention_message_id`, `message_entity_mention_range_start`, `message_entity_mention_range_end`), FOREIGN KEY(`message_entity_mention_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_entity_mention_user_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_mention_message_entity_mention_message_id` ON `message_entity_mention` (`message_entity_mention_message_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_mention_message_entity_mention_user_id` ON `message_entity_mention` (`message_entity_mention_user_id`)");
                // Tag and url entities use the same (message, start, end) key and cascade with
                // their message; their text column is required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_tag` (`message_entity_tag_message_id` INTEGER NOT NULL, `message_entity_tag_last_update_datetime` TEXT NOT NULL, `message_entity_tag_text` TEXT NOT NULL, `message_entity_tag_range_start` INTEGER NOT NULL, `message_entity_tag_range_end` INTEGER NOT NULL, PRIMARY KEY(`message_entity_tag_message_id`, `message_entity_tag_range_start`, `message_entity_tag_range_end`), FOREIGN KEY(`message_entity_tag_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_tag_message_entity_tag_message_id` ON `message_entity_tag` (`message_entity_tag_message_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_url` (`message_entity_url_message_id` INTEGER NOT NULL, `message_entity_url_last_update_datetime` TEXT NOT NULL, `message_entity_url_text` TEXT NOT NULL, `message_entity_url_range_start` INTEGER NOT NULL, `message_entity_url_range_end` INTEGER NOT NULL, PRIMARY KEY(`message_entity_url_message_id`, `message_entity_url_range_start`, `message_entity_url_range_end`), FOREIGN KEY(`message_entity_url_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_url_message_entity_url_message_id` ON `message_entity_url` (`message_entity_url_message_id`)");
                // One state row per message. Its value and error columns are named with a
                // message_room_wrapper prefix rather than message_state, and validation uses the
                // same names, so a rename must change both places.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_state` (`message_state_message_id` INTEGER NOT NULL, `message_state_last_update_datetime` TEXT NOT NULL, `message_room_wrapper_state_value` TEXT, `message_room_wrapper_state_error_message` TEXT, `message_room_wrapper_state_error_code` TEXT, PRIMARY KEY(`message_state_message_id`), FOREIGN KEY(`message_state_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_state_message_state_message_id` ON `message_state` (`message_state_message_id`)");
                // rsa_key is keyed by a caller-supplied integer id; both key text columns and the
                // update time are required, and the table has no foreign keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rsa_key` (`rsa_key_private_key` TEXT NOT NULL, `rsa_key_public_key` TEXT NOT NULL, `rsa_key_last_update_datetime` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT local id, unique remote id, and every property column nullable.
                // Whether pretty_name is null decides membership in user_inflated, which in turn
                // decides which meetings appear in meeting_and_all_detail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_remote_id` TEXT NOT NULL, `user_last_update_datetime` TEXT NOT NULL, `user_room_wrapper_properties_value_first_name` TEXT, `user_room_wrapper_properties_value_last_name` TEXT, `user_room_wrapper_properties_value_pretty_name` TEXT, `user_room_wrapper_properties_value_username` TEXT, `user_room_wrapper_properties_value_email` TEXT, `user_room_wrapper_properties_value_company_name` TEXT, `user_room_wrapper_properties_value_department_name` TEXT, `user_room_wrapper_properties_value_location` TEXT, `user_room_wrapper_properties_value_title` TEXT, `user_room_wrapper_properties_value_mobile_phone_number` TEXT, `user_room_wrapper_properties_value_work_phone_number` TEXT, `user_room_wrapper_properties_value_is_cross_pod` INTEGER, `user_room_wrapper_properties_value_avatar_default_url` TEXT, `user_room_wrapper_properties_value_avatar_thumbnail_url` TEXT, `user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded` INTEGER, `user_room_wrapper_properties_value_entitlements_is_external_im_enabled` INTEGER, `user_room_wrapper_properties_value_entitlements_is_external_room_enabled` INTEGER, `user_room_wrapper_properties_error_message` TEXT, `user_room_wrapper_properties_error_code` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_user_remote_id` ON `user` (`user_remote_id`)");
                // A plain pass-through of message; the later message views build on it rather than
                // on message directly.
                _db.execSQL("CREATE VIEW `message_and_all_detail` AS SELECT * FROM message");
                // Keeps only users whose pretty name is set.
                _db.execSQL("CREATE VIEW `user_inflated` AS SELECT *\n        FROM user\n        WHERE user_room_wrapper_properties_value_pretty_name IS NOT NULL");
                // Inner join, so a meeting whose initiator is missing from user_inflated is
                // dropped entirely rather than shown with empty initiator columns. Rows are
                // ordered by start time, latest first.
                _db.execSQL("CREATE VIEW `meeting_and_all_detail` AS SELECT *\n        FROM meeting\n        INNER JOIN user_inflated\n            ON meeting.meeting_initiator_id = user_inflated.user_id\n        ORDER BY datetime(meeting_start_datetime) DESC");
                // Only messages with is_inflated equal to 1 pass; a message stored with 0 can
                // never become a conversation's last message.
                _db.execSQL("CREATE VIEW `message_and_quote` AS SELECT *\n        FROM message_and_all_detail\n        WHERE message_is_inflated = 1");
                // For each conversation, keeps the messages whose ingestion time equals that
                // conversation's maximum. Example: times T1 and T2 with two messages at T2 both
                // pass the filter, and GROUP BY then keeps a single row, taken from one of the
                // tied messages. MAX compares the TEXT values as strings, so times must be stored
                // in a format whose string order is their time order.
                _db.execSQL("CREATE VIEW `conversation_last_message_and_quote` AS SELECT *\n        FROM message_and_quote\n        WHERE message_ingestion_datetime = (\n            SELECT MAX(message_ingestion_datetime)\n            FROM message_and_quote AS inner_message_and_quote\n            WHERE inner_message_and_quote.message_conversation_id = message_and_quote.message_conversation_id\n        )\n        GROUP BY message_and_quote.message_conversation_id");
                // Conversations without messages, meetings or counts still appear through the left
                // joins. Shown only if inflated, typed, not EMAIL, and not hidden unless a meeting
                // is joined. Order: joined meetings first, then meetings by start time, then by
                // last message or, lacking one, creation time. SQLite sorts NULL last in DESC, so
                // joined meeting A, unjoined meeting B, meeting-less C come out A, B, C.
                _db.execSQL("CREATE VIEW `conversation_and_all_detail` AS SELECT *\n        FROM conversation\n        LEFT JOIN conversation_last_message_and_quote\n            ON conversation.conversation_id = conversation_last_message_and_quote.message_conversation_id\n        LEFT JOIN meeting_and_all_detail\n            ON conversation.conversation_id = meeting_and_all_detail.meeting_conversation_id\n        LEFT JOIN conversation_unread_message_count\n            ON conversation.conversation_id = conversation_unread_message_count.conversation_unread_message_count_conversation_id\n        WHERE conversation.conversation_is_inflated = 1\n            AND (conversation.conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n            AND conversation.conversation_room_wrapper_type_value IS NOT NULL\n            AND (conversation.conversation_subtype IS NULL OR conversation.conversation_subtype != 'EMAIL')\n        ORDER BY\n            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n            CASE WHEN conversation_last_message_and_quote.message_ingestion_datetime IS NULL THEN datetime(conversation.conversation_creation_datetime)\n                ELSE datetime(conversation_last_message_and_quote.message_ingestion_datetime) END DESC");
                // The join has no ON clause, so every conversation row is paired with every filter
                // row. With no filter row the type is NULL and ELSE 1 keeps everything.
                // UNREAD_MESSAGE keeps count above 0; a conversation with no count row has NULL
                // count, the test is not true, and it is dropped. UNREAD_MENTION keeps has_mention
                // equal to 1.
                _db.execSQL("CREATE VIEW `conversation_and_all_detail_filtered` AS SELECT * FROM conversation_and_all_detail\n        LEFT OUTER JOIN conversation_filter\n        WHERE\n            CASE\n                WHEN conversation_filter_type = \"UNREAD_MESSAGE\" THEN conversation_unread_message_count_count > 0\n                WHEN conversation_filter_type = \"UNREAD_MENTION\" THEN conversation_unread_message_count_has_mention = 1\n                ELSE 1\n            END");
                // Always yields one row. The first column is the stored filter type, or NULL when
                // conversation_filter is empty; the second is 1 when the filtered view holds no
                // non-null conversation_id. Example: filter UNREAD_MENTION and no conversation
                // with a mention gives (UNREAD_MENTION, 1).
                _db.execSQL("CREATE VIEW `conversation_filter_type_and_state` AS SELECT\n                 (SELECT conversation_filter_type FROM conversation_filter) AS conversation_filter_type_and_state_conversation_filter_type,\n                 (SELECT COUNT(conversation_id) < 1 FROM conversation_and_all_detail_filtered) AS conversation_filter_type_and_state_is_empty\n            LIMIT 1");
                // Room's bookkeeping table; it is not in the tracked table lists, so
                // clearAllTables and dropAllTables leave it alone.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row; the stored string must
                // equal the first string passed to RoomOpenHelper after the delegate.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94216ee7a54606c05f7a290c6cf8c933')");
            }

            // Removes all 22 tables and eight views for a destructive rebuild. SQLite drops a
            // table's indices and triggers together with the table, so the FTS sync triggers need
            // no statement of their own; room_master_table is not dropped here.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS on each statement lets this run on a partly built or older file
                // without failing on a missing table.
                _db.execSQL("DROP TABLE IF EXISTS `account_key`");
                _db.execSQL("DROP TABLE IF EXISTS `cashtag`");
                _db.execSQL("DROP TABLE IF EXISTS `cashtag_full_text_search`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_filter`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_key`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_member`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_unread_message_count`");
                _db.execSQL("DROP TABLE IF EXISTS `entity_key`");
                _db.execSQL("DROP TABLE IF EXISTS `hashtag`");
                _db.execSQL("DROP TABLE IF EXISTS `hashtag_full_text_search`");
                _db.execSQL("DROP TABLE IF EXISTS `meeting`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `message_attachment`");
                _db.execSQL("DROP TABLE IF EXISTS `message_body`");
                _db.execSQL("DROP TABLE IF EXISTS `message_custom_entity`");
                _db.execSQL("DROP TABLE IF EXISTS `message_entity_mention`");
                _db.execSQL("DROP TABLE IF EXISTS `message_entity_tag`");
                _db.execSQL("DROP TABLE IF EXISTS `message_entity_url`");
                _db.execSQL("DROP TABLE IF EXISTS `message_state`");
                _db.execSQL("DROP TABLE IF EXISTS `rsa_key`");
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                // Views are dropped after their tables; SQLite does not require a view's source
                // tables to exist in order to drop the view.
                _db.execSQL("DROP VIEW IF EXISTS `message_and_all_detail`");
                _db.execSQL("DROP VIEW IF EXISTS `user_inflated`");
                _db.execSQL("DROP VIEW IF EXISTS `meeting_and_all_detail`");
                _db.execSQL("DROP VIEW IF EXISTS `message_and_quote`");
                _db.execSQL("DROP VIEW IF EXISTS `conversation_last_message_and_quote`");
                _db.execSQL("DROP VIEW IF EXISTS `conversation_and_all_detail`");
                _db.execSQL("DROP VIEW IF EXISTS `conversation_and_all_detail_filtered`");
                _db.execSQL("DROP VIEW IF EXISTS `conversation_filter_type_and_state`");
                // mCallbacks belongs to the superclass and is null when no callbacks were
                // registered. Each registered callback hears onDestructiveMigration only after
                // every table and view is gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Forwards the creation event to each registered callback, in registration order, and
            // does nothing else.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs every time the file is opened, whether it was just created, migrated or already
            // current.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection in the superclass before anything else, so the later
                // steps here and callbacks working through the database object find it set.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker on this connection before the user callbacks
                // run, so writes made from those callbacks are already tracked.
                internalInitInvalidationTracker(_db);
                // User callbacks run last, after foreign keys are on and the tracker is ready.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Recreates the eight FTS sync triggers that onPreMigrate dropped. The statements must
            // stay identical to those in createAllTables; IF NOT EXISTS makes this harmless when a
            // migration has already recreated a trigger.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
            }

            // Runs before any migration statement executes.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops the FTS sync triggers so migrations can rebuild or copy cashtag and
                // hashtag without those triggers firing against tables that are mid-change;
                // onPostMigrate puts them back afterwards.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the live schema with the expected one, object by object: the 22 tables
            // first, then the eight views. The first mismatch returns a failed result naming that
            // object, so later objects are not checked; only when everything matches does it
            // report success.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each map is sized to its table's column count; the order of entries has no
                // effect on the comparison.
                final HashMap<String, TableInfo.Column> _columnsAccountKey = new HashMap<String, TableInfo.Column>(5);
                // Column arguments: name, declared type, not-null flag, 1-based primary key
                // position (0 means not in the key), default value (none here) and where the
                // description came from. Position 1 here matches the table's single-column PRIMARY
                // KEY.
                _columnsAccountKey.put("account_key_rotation_id", new TableInfo.Column("account_key_rotation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountKey.put("account_key_last_update_datetime", new TableInfo.Column("account_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountKey.put("account_key_room_wrapper_key_value", new TableInfo.Column("account_key_room_wrapper_key_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountKey.put("account_key_room_wrapper_key_error_message", new TableInfo.Column("account_key_room_wrapper_key_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountKey.put("account_key_room_wrapper_key_error_code", new TableInfo.Column("account_key_room_wrapper_key_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Even empty foreign key and index sets take part in the comparison, so an
                // existing table that had gained an extra foreign key or index would fail
                // validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccountKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccountKey = new HashSet<TableInfo.Index>(0);
                // The expected description, assembled from the column map and the two sets above.
                final TableInfo _infoAccountKey = new TableInfo("account_key", _columnsAccountKey, _foreignKeysAccountKey, _indicesAccountKey);
                // Reads the table's actual columns, foreign keys and indices from the open
                // database for comparison.
                final TableInfo _existingAccountKey = TableInfo.read(_db, "account_key");
                // Any difference in column name, type, nullability or key position, or in the
                // foreign key or index sets, fails the check.
                if (! _infoAccountKey.equals(_existingAccountKey)) {
                    // The failure text names the table and its entity class, followed by the
                    // expected and found descriptions; returning here ends validation for all
                    // remaining tables and views.
                    return new RoomOpenHelper.ValidationResult(false, "account_key(com.torrotra.modules.domain.AccountKey).\n"
                            + " Expected:\n" + _infoAccountKey + "\n"
                            + " Found:\n" + _existingAccountKey);
                }
                final HashMap<String, TableInfo.Column> _columnsCashtag = new HashMap<String, TableInfo.Column>(1);
                _columnsCashtag.put("cashtag_text", new TableInfo.Column("cashtag_text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCashtag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCashtag = new HashSet<TableInfo.Index>(1);
                // The unique flag must be true to match CREATE UNIQUE INDEX in createAllTables.
                _indicesCashtag.add(new TableInfo.Index("index_cashtag_cashtag_text", true, Arrays.asList("cashtag_text")));
                final TableInfo _infoCashtag = new TableInfo("cashtag", _columnsCashtag, _foreignKeysCashtag, _indicesCashtag);
                final TableInfo _existingCashtag = TableInfo.read(_db, "cashtag");
                if (! _infoCashtag.equals(_existingCashtag)) {
                    return new RoomOpenHelper.ValidationResult(false, "cashtag(com.torrotra.modules.domain.Cashtag).\n"
                            + " Expected:\n" + _infoCashtag + "\n"
                            + " Found:\n" + _existingCashtag);
                }
                final HashSet<String> _columnsCashtagFullTextSearch = new HashSet<String>(1);
                _columnsCashtagFullTextSearch.add("cashtag_text");
                // FTS tables are checked by column names plus the options in their create
                // statement, so content=`cashtag` is part of what must match.
                final FtsTableInfo _infoCashtagFullTextSearch = new FtsTableInfo("cashtag_full_text_search", _columnsCashtagFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `cashtag_full_text_search` USING FTS4(`cashtag_text` TEXT NOT NULL, content=`cashtag`)");
                final FtsTableInfo _existingCashtagFullTextSearch = FtsTableInfo.read(_db, "cashtag_full_text_search");
                if (! _infoCashtagFullTextSearch.equals(_existingCashtagFullTextSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "cashtag_full_text_search(com.torrotra.modules.domain.CashtagFullTextSearch).\n"
                            + " Expected:\n" + _infoCashtagFullTextSearch + "\n"
                            + " Found:\n" + _existingCashtagFullTextSearch);
                }
                // 25 columns; only conversation_id is in the key, at position 1. Exactly the four
                // columns declared NOT NULL in createAllTables carry true as their not-null flag.
                final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(25);
                _columnsConversation.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_remote_id", new TableInfo.Column("conversation_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_last_update_datetime", new TableInfo.Column("conversation_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_inflated", new TableInfo.Column("conversation_is_inflated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_creation_datetime", new TableInfo.Column("conversation_creation_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_title", new TableInfo.Column("conversation_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_description", new TableInfo.Column("conversation_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_hidden", new TableInfo.Column("conversation_is_hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_scheduled_meeting", new TableInfo.Column("conversation_is_scheduled_meeting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_active", new TableInfo.Column("conversation_is_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_muted", new TableInfo.Column("conversation_is_muted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_cross_pod", new TableInfo.Column("conversation_is_cross_pod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_public_room", new TableInfo.Column("conversation_is_public_room", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_discoverable", new TableInfo.Column("conversation_is_discoverable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_read_only", new TableInfo.Column("conversation_is_read_only", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_copy_disabled", new TableInfo.Column("conversation_is_copy_disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_member_can_add_other_member", new TableInfo.Column("conversation_is_member_can_add_other_member", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_access_requested", new TableInfo.Column("conversation_is_access_requested", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_group", new TableInfo.Column("conversation_is_group", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_is_user_owner", new TableInfo.Column("conversation_is_user_owner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_member_count", new TableInfo.Column("conversation_member_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_subtype", new TableInfo.Column("conversation_subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_room_wrapper_type_value", new TableInfo.Column("conversation_room_wrapper_type_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_room_wrapper_type_error_message", new TableInfo.Column("conversation_room_wrapper_type_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("conversation_room_wrapper_type_error_code", new TableInfo.Column("conversation_room_wrapper_type_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // conversation has no outgoing foreign keys; the other tables point at it, not the
                // reverse.
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(1);
                _indicesConversation.add(new TableInfo.Index("index_conversation_conversation_remote_id", true, Arrays.asList("conversation_remote_id")));
                final TableInfo _infoConversation = new TableInfo("conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
                final TableInfo _existingConversation = TableInfo.read(_db, "conversation");
                if (! _infoConversation.equals(_existingConversation)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation(com.torrotra.modules.domain.Conversation).\n"
                            + " Expected:\n" + _infoConversation + "\n"
                            + " Found:\n" + _existingConversation);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationFilter = new HashMap<String, TableInfo.Column>(2);
                _columnsConversationFilter.put("conversation_filter_type", new TableInfo.Column("conversation_filter_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationFilter = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationFilter = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationFilter = new TableInfo("conversation_filter", _columnsConversationFilter, _foreignKeysConversationFilter, _indicesConversationFilter);
                final TableInfo _existingConversationFilter = TableInfo.read(_db, "conversation_filter");
                if (! _infoConversationFilter.equals(_existingConversationFilter)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_filter(com.torrotra.modules.domain.ConversationFilter).\n"
                            + " Expected:\n" + _infoConversationFilter + "\n"
                            + " Found:\n" + _existingConversationFilter);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationKey = new HashMap<String, TableInfo.Column>(7);
                _columnsConversationKey.put("conversation_key_conversation_id", new TableInfo.Column("conversation_key_conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 2 mirrors the column order inside PRIMARY KEY(...); declaring the key
                // columns in the opposite order in the table would fail this check.
                _columnsConversationKey.put("conversation_key_rotation_id", new TableInfo.Column("conversation_key_rotation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationKey.put("conversation_key_last_update_datetime", new TableInfo.Column("conversation_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationKey.put("conversation_key_wrapped_key", new TableInfo.Column("conversation_key_wrapped_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationKey.put("conversation_key_room_wrapper_unwrapped_key_value", new TableInfo.Column("conversation_key_room_wrapper_unwrapped_key_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationKey.put("conversation_key_room_wrapper_unwrapped_key_error_message", new TableInfo.Column("conversation_key_room_wrapper_unwrapped_key_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationKey.put("conversation_key_room_wrapper_unwrapped_key_error_code", new TableInfo.Column("conversation_key_room_wrapper_unwrapped_key_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationKey = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey arguments: referenced table, ON DELETE action, ON UPDATE action,
                // child columns, parent columns. "CASCADE" then "NO ACTION" corresponds to ON
                // DELETE CASCADE and ON UPDATE NO ACTION in the CREATE statement.
                _foreignKeysConversationKey.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION",Arrays.asList("conversation_key_conversation_id"),Arrays.asList("conversation_id")));
                final HashSet<TableInfo.Index> _indicesConversationKey = new HashSet<TableInfo.Index>(1);
                // Unique false matches the plain CREATE INDEX on this column.
                _indicesConversationKey.add(new TableInfo.Index("index_conversation_key_conversation_key_conversation_id", false, Arrays.asList("conversation_key_conversation_id")));
                final TableInfo _infoConversationKey = new TableInfo("conversation_key", _columnsConversationKey, _foreignKeysConversationKey, _indicesConversationKey);
                final TableInfo _existingConversationKey = TableInfo.read(_db, "conversation_key");
                if (! _infoConversationKey.equals(_existingConversationKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_key(com.torrotra.modules.domain.ConversationKey).\n"
                            + " Expected:\n" + _infoConversationKey + "\n"
                            + " Found:\n" + _existingConversationKey);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationMember = new HashMap<String, TableInfo.Column>(2);
                _columnsConversationMember.put("conversation_member_conversation_id", new TableInfo.Column("conversation_member_conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationMember.put("conversation_member_user_id", new TableInfo.Column("conversation_member_user_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMember = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysConversationMember.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION",Arrays.asList("conversation_member_conversation_id"),Arrays.asList("conversation_id")));
                // Both foreign keys sit in one set, so they are compared regardless of the order
                // they are declared in.
                _foreignKeysConversationMember.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION",Arrays.asList("conversation_member_user_id"),Arrays.asList("user_id")));
                final HashSet<TableInfo.Index> _indicesConversationMember = new HashSet<TableInfo.Index>(2);
                _indicesConversationMember.add(new TableInfo.Index("index_conversation_member_conversation_member_conversation_id", false, Arrays.asList("conversation_member_conversation_id")));
                _indicesConversationMember.add(new TableInfo.Index("index_conversation_member_conversation_member_user_id", false, Arrays.asList("conversation_member_user_id")));
                final TableInfo _infoConversationMember = new TableInfo("conversation_member", _columnsConversationMember, _foreignKeysConversationMember, _indicesConversationMember);
                final TableInfo _existingConversationMember = TableInfo.read(_db, "conversation_member");
                if (! _infoConversationMember.equals(_existingConversationMember)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_member(com.torrotra.modules.domain.ConversationMember).\n"
                            + " Expected:\n" + _infoConversationMember + "\n"
                            + " Found:\n" + _existingConversationMember);
                }
                final HashMap<String, TableInfo.Column> _columnsConversationUnreadMessageCount = new HashMap<String, TableInfo.Column>(4);
                _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_conversation_id", new TableInfo.Column("conversation_unread_message_count_conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_last_update_datetime", new TableInfo.Column("conversation_unread_message_count_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_count", new TableInfo.Column("conversation_unread_message_count_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_has_mention", new TableInfo.Column("conversation_unread_message_count_has_mention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationUnreadMessageCount = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysConversationUnreadMessageCount.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION",Arrays.asList("conversation_unread_message_count_conversation_id"),Arrays.asList("conversation_id")));
                final HashSet<TableInfo.Index> _indicesConversationUnreadMessageCount = new HashSet<TableInfo.Index>(1);
                _indicesConversationUnreadMessageCount.add(new TableInfo.Index("index_conversation_unread_message_count_conversation_unread_message_count_conversation_id", false, Arrays.asList("conversation_unread_message_count_conversation_id")));
                final TableInfo _infoConversationUnreadMessageCount = new TableInfo("conversation_unread_message_count", _columnsConversationUnreadMessageCount, _foreignKeysConversationUnreadMessageCount, _indicesConversationUnreadMessageCount);
                final TableInfo _existingConversationUnreadMessageCount = TableInfo.read(_db, "conversation_unread_message_count");
                if (! _infoConversationUnreadMessageCount.equals(_existingConversationUnreadMessageCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_unread_message_count(com.torrotra.modules.domain.ConversationUnreadMessageCount).\n"
                            + " Expected:\n" + _infoConversationUnreadMessageCount + "\n"
                            + " Found:\n" + _existingConversationUnreadMessageCount);
                }
                final HashMap<String, TableInfo.Column> _columnsEntityKey = new HashMap<String, TableInfo.Column>(3);
                _columnsEntityKey.put("entity_key_last_update_datetime", new TableInfo.Column("entity_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEntityKey.put("entity_key_value", new TableInfo.Column("entity_key_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEntityKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEntityKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEntityKey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEntityKey = new TableInfo("entity_key", _columnsEntityKey, _foreignKeysEntityKey, _indicesEntityKey);
                final TableInfo _existingEntityKey = TableInfo.read(_db, "entity_key");
                if (! _infoEntityKey.equals(_existingEntityKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "entity_key(com.torrotra.modules.domain.EntityKey).\n"
                            + " Expected:\n" + _infoEntityKey + "\n"
                            + " Found:\n" + _existingEntityKey);
                }
                final HashMap<String, TableInfo.Column> _columnsHashtag = new HashMap<String, TableInfo.Column>(1);
                _columnsHashtag.put("hashtag_text", new TableInfo.Column("hashtag_text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHashtag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHashtag = new HashSet<TableInfo.Index>(1);
                _indicesHashtag.add(new TableInfo.Index("index_hashtag_hashtag_text", true, Arrays.asList("hashtag_text")));
                final TableInfo _infoHashtag = new TableInfo("hashtag", _columnsHashtag, _foreignKeysHashtag, _indicesHashtag);
                final TableInfo _existingHashtag = TableInfo.read(_db, "hashtag");
                if (! _infoHashtag.equals(_existingHashtag)) {
                    return new RoomOpenHelper.ValidationResult(false, "hashtag(com.torrotra.modules.domain.Hashtag).\n"
                            + " Expected:\n" + _infoHashtag + "\n"
                            + " Found:\n" + _existingHashtag);
                }
                final HashSet<String> _columnsHashtagFullTextSearch = new HashSet<String>(1);
                _columnsHashtagFullTextSearch.add("hashtag_text");
                final FtsTableInfo _infoHashtagFullTextSearch = new FtsTableInfo("hashtag_full_text_search", _columnsHashtagFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `hashtag_full_text_search` USING FTS4(`hashtag_text` TEXT NOT NULL, content=`hashtag`)");
                final FtsTableInfo _existingHashtagFullTextSearch = FtsTableInfo.read(_db, "hashtag_full_text_search");
                if (! _infoHashtagFullTextSearch.equals(_existingHashtagFullTextSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "hashtag_full_text_search(com.torrotra.modules.domain.HashtagFullTextSearch).\n"
                            + " Expected:\n" + _infoHashtagFullTextSearch + "\n"
                            + " Found:\n" + _existingHashtagFullTextSearch);
                }
                final HashMap<String, TableInfo.Column> _columnsMeeting = new HashMap<String, TableInfo.Column>(6);
                _columnsMeeting.put("meeting_conversation_id", new TableInfo.Column("meeting_conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeeting.put("meeting_last_update_datetime", new TableInfo.Column("meeting_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeeting.put("meeting_initiator_id", new TableInfo.Column("meeting_initiator_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeeting.put("meeting_is_joined", new TableInfo.Column("meeting_is_joined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeeting.put("meeting_number_joined_participants", new TableInfo.Column("meeting_number_joined_participants", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMeeting.put("meeting_start_datetime", new TableInfo.Column("meeting_start_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeeting = new HashSet<TableInfo.ForeignKey>(2);
                // Both meeting foreign keys cascade on delete: one from the conversation it
                // belongs to, one from the initiating user.
                _foreignKeysMeeting.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION",Arrays.asList("meeting_conversation_id"),Arrays.asList("conversation_id")));
                _foreignKeysMeeting.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION",Arrays.asList("meeting_initiator_id"),Arrays.asList("user_id")));
                final HashSet<TableInfo.Index> _indicesMeeting = new HashSet<TableInfo.Index>(1);
                _indicesMeeting.add(new TableInfo.Index("index_meeting_meeting_initiator_id", false, Arrays.asList("meeting_initiator_id")));
                final TableInfo _infoMeeting = new TableInfo("meeting", _columnsMeeting, _foreignKeysMeeting, _indicesMeeting);
                final TableInfo _existingMeeting = TableInfo.read(_db, "meeting");
                if (! _infoMeeting.equals(_existingMeeting)) {
                    return new RoomOpenHelper.ValidationResult(false, "meeting(com.torrotra.modules.domain.Meeting).\n"
                            + " Expected:\n" + _infoMeeting + "\n"
                            + " Found:\n" + _existingMeeting);
                }
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(15);
                _columnsMessage.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_remote_id", new TableInfo.Column("message_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_last_update_datetime", new TableInfo.Column("message_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_conversation_id", new TableInfo.Column("message_conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_ingestion_datetime", new TableInfo.Column("message_ingestion_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_is_inflated", new TableInfo.Column("message_is_inflated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_is_suppressed", new TableInfo.Column("message_is_suppressed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_sender_id", new TableInfo.Column("message_sender_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_sender_remote_id", new TableInfo.Column("message_sender_remote_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_sender_pretty_name", new TableInfo.Column("message_sender_pretty_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_quote_message_id", new TableInfo.Column("message_quote_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_quote_type", new TableInfo.Column("message_quote_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_room_wrapper_type_value", new TableInfo.Column("message_room_wrapper_type_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_room_wrapper_type_error_message", new TableInfo.Column("message_room_wrapper_type_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("message_room_wrapper_type_error_code", new TableInfo.Column("message_room_wrapper_type_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysMessage.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION",Arrays.asList("message_conversation_id"),Arrays.asList("conversation_id")));
                _foreignKeysMessage.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION",Arrays.asList("message_sender_id"),Arrays.asList("user_id")));
                // The self-reference through the quote column is compared like any other foreign
                // key, with message as both referenced and child table.
                _foreignKeysMessage.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_quote_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(4);
                _indicesMessage.add(new TableInfo.Index("index_message_message_remote_id", true, Arrays.asList("message_remote_id")));
                _indicesMessage.add(new TableInfo.Index("index_message_message_conversation_id", false, Arrays.asList("message_conversation_id")));
                _indicesMessage.add(new TableInfo.Index("index_message_message_sender_id", false, Arrays.asList("message_sender_id")));
                _indicesMessage.add(new TableInfo.Index("index_message_message_quote_message_id", false, Arrays.asList("message_quote_message_id")));
                final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(_db, "message");
                if (! _infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.torrotra.modules.domain.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(10);
                _columnsMessageAttachment.put("message_attachment_id", new TableInfo.Column("message_attachment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_remote_id", new TableInfo.Column("message_attachment_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_message_id", new TableInfo.Column("message_attachment_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_last_update_datetime", new TableInfo.Column("message_attachment_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_name", new TableInfo.Column("message_attachment_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_content_type", new TableInfo.Column("message_attachment_content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_image_url", new TableInfo.Column("message_attachment_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_width", new TableInfo.Column("message_attachment_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageAttachment.put("message_attachment_height", new TableInfo.Column("message_attachment_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The size column is the only numeric attachment detail marked required; width and
                // height stay nullable.
                _columnsMessageAttachment.put("message_attachment_size_in_bytes", new TableInfo.Column("message_attachment_size_in_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_attachment_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(2);
                _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_message_attachment_remote_id", true, Arrays.asList("message_attachment_remote_id")));
                _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_message_attachment_message_id", false, Arrays.asList("message_attachment_message_id")));
                final TableInfo _infoMessageAttachment = new TableInfo("message_attachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
                final TableInfo _existingMessageAttachment = TableInfo.read(_db, "message_attachment");
                if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_attachment(com.torrotra.modules.domain.MessageAttachment).\n"
                            + " Expected:\n" + _infoMessageAttachment + "\n"
                            + " Found:\n" + _existingMessageAttachment);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageBody = new HashMap<String, TableInfo.Column>(5);
                _columnsMessageBody.put("message_body_message_id", new TableInfo.Column("message_body_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageBody.put("message_body_last_update_datetime", new TableInfo.Column("message_body_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageBody.put("message_body_room_wrapper_body_value", new TableInfo.Column("message_body_room_wrapper_body_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageBody.put("message_body_room_wrapper_body_error_message", new TableInfo.Column("message_body_room_wrapper_body_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageBody.put("message_body_room_wrapper_body_error_code", new TableInfo.Column("message_body_room_wrapper_body_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageBody = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMessageBody.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_body_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessageBody = new HashSet<TableInfo.Index>(1);
                _indicesMessageBody.add(new TableInfo.Index("index_message_body_message_body_message_id", false, Arrays.asList("message_body_message_id")));
                final TableInfo _infoMessageBody = new TableInfo("message_body", _columnsMessageBody, _foreignKeysMessageBody, _indicesMessageBody);
                final TableInfo _existingMessageBody = TableInfo.read(_db, "message_body");
                if (! _infoMessageBody.equals(_existingMessageBody)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_body(com.torrotra.modules.domain.MessageBody).\n"
                            + " Expected:\n" + _infoMessageBody + "\n"
                            + " Found:\n" + _existingMessageBody);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageCustomEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsMessageCustomEntity.put("message_custom_entity_message_id", new TableInfo.Column("message_custom_entity_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageCustomEntity.put("message_custom_entity_last_update_datetime", new TableInfo.Column("message_custom_entity_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Range start and end take positions 2 and 3, completing the three-column key
                // (message, start, end).
                _columnsMessageCustomEntity.put("message_custom_entity_range_start", new TableInfo.Column("message_custom_entity_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageCustomEntity.put("message_custom_entity_range_end", new TableInfo.Column("message_custom_entity_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageCustomEntity = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMessageCustomEntity.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_custom_entity_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessageCustomEntity = new HashSet<TableInfo.Index>(1);
                _indicesMessageCustomEntity.add(new TableInfo.Index("index_message_custom_entity_message_custom_entity_message_id", false, Arrays.asList("message_custom_entity_message_id")));
                final TableInfo _infoMessageCustomEntity = new TableInfo("message_custom_entity", _columnsMessageCustomEntity, _foreignKeysMessageCustomEntity, _indicesMessageCustomEntity);
                final TableInfo _existingMessageCustomEntity = TableInfo.read(_db, "message_custom_entity");
                if (! _infoMessageCustomEntity.equals(_existingMessageCustomEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_custom_entity(com.torrotra.modules.domain.MessageCustomEntity).\n"
                            + " Expected:\n" + _infoMessageCustomEntity + "\n"
                            + " Found:\n" + _existingMessageCustomEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageEntityMention = new HashMap<String, TableInfo.Column>(7);
                _columnsMessageEntityMention.put("message_entity_mention_message_id", new TableInfo.Column("message_entity_mention_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityMention.put("message_entity_mention_last_update_datetime", new TableInfo.Column("message_entity_mention_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityMention.put("message_entity_mention_range_start", new TableInfo.Column("message_entity_mention_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityMention.put("message_entity_mention_range_end", new TableInfo.Column("message_entity_mention_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityMention.put("message_entity_mention_user_id", new TableInfo.Column("message_entity_mention_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityMention.put("message_entity_mention_user_remote_id", new TableInfo.Column("message_entity_mention_user_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityMention.put("message_entity_mention_user_pretty_name", new TableInfo.Column("message_entity_mention_user_pretty_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntityMention = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysMessageEntityMention.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_entity_mention_message_id"),Arrays.asList("message_id")));
                _foreignKeysMessageEntityMention.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION",Arrays.asList("message_entity_mention_user_id"),Arrays.asList("user_id")));
                final HashSet<TableInfo.Index> _indicesMessageEntityMention = new HashSet<TableInfo.Index>(2);
                _indicesMessageEntityMention.add(new TableInfo.Index("index_message_entity_mention_message_entity_mention_message_id", false, Arrays.asList("message_entity_mention_message_id")));
                _indicesMessageEntityMention.add(new TableInfo.Index("index_message_entity_mention_message_entity_mention_user_id", false, Arrays.asList("message_entity_mention_user_id")));
                final TableInfo _infoMessageEntityMention = new TableInfo("message_entity_mention", _columnsMessageEntityMention, _foreignKeysMessageEntityMention, _indicesMessageEntityMention);
                final TableInfo _existingMessageEntityMention = TableInfo.read(_db, "message_entity_mention");
                if (! _infoMessageEntityMention.equals(_existingMessageEntityMention)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_entity_mention(com.torrotra.modules.domain.MessageEntityMention).\n"
                            + " Expected:\n" + _infoMessageEntityMention + "\n"
                            + " Found:\n" + _existingMessageEntityMention);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageEntityTag = new HashMap<String, TableInfo.Column>(5);
                _columnsMessageEntityTag.put("message_entity_tag_message_id", new TableInfo.Column("message_entity_tag_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityTag.put("message_entity_tag_last_update_datetime", new TableInfo.Column("message_entity_tag_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityTag.put("message_entity_tag_text", new TableInfo.Column("message_entity_tag_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityTag.put("message_entity_tag_range_start", new TableInfo.Column("message_entity_tag_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityTag.put("message_entity_tag_range_end", new TableInfo.Column("message_entity_tag_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntityTag = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMessageEntityTag.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_entity_tag_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessageEntityTag = new HashSet<TableInfo.Index>(1);
                _indicesMessageEntityTag.add(new TableInfo.Index("index_message_entity_tag_message_entity_tag_message_id", false, Arrays.asList("message_entity_tag_message_id")));
                final TableInfo _infoMessageEntityTag = new TableInfo("message_entity_tag", _columnsMessageEntityTag, _foreignKeysMessageEntityTag, _indicesMessageEntityTag);
                final TableInfo _existingMessageEntityTag = TableInfo.read(_db, "message_entity_tag");
                if (! _infoMessageEntityTag.equals(_existingMessageEntityTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_entity_tag(com.torrotra.modules.domain.MessageEntityTag).\n"
                            + " Expected:\n" + _infoMessageEntityTag + "\n"
                            + " Found:\n" + _existingMessageEntityTag);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageEntityUrl = new HashMap<String, TableInfo.Column>(5);
                _columnsMessageEntityUrl.put("message_entity_url_message_id", new TableInfo.Column("message_entity_url_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityUrl.put("message_entity_url_last_update_datetime", new TableInfo.Column("message_entity_url_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityUrl.put("message_entity_url_text", new TableInfo.Column("message_entity_url_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityUrl.put("message_entity_url_range_start", new TableInfo.Column("message_entity_url_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageEntityUrl.put("message_entity_url_range_end", new TableInfo.Column("message_entity_url_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntityUrl = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMessageEntityUrl.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_entity_url_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessageEntityUrl = new HashSet<TableInfo.Index>(1);
                _indicesMessageEntityUrl.add(new TableInfo.Index("index_message_entity_url_message_entity_url_message_id", false, Arrays.asList("message_entity_url_message_id")));
                final TableInfo _infoMessageEntityUrl = new TableInfo("message_entity_url", _columnsMessageEntityUrl, _foreignKeysMessageEntityUrl, _indicesMessageEntityUrl);
                final TableInfo _existingMessageEntityUrl = TableInfo.read(_db, "message_entity_url");
                if (! _infoMessageEntityUrl.equals(_existingMessageEntityUrl)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_entity_url(com.torrotra.modules.domain.MessageEntityUrl).\n"
                            + " Expected:\n" + _infoMessageEntityUrl + "\n"
                            + " Found:\n" + _existingMessageEntityUrl);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageState = new HashMap<String, TableInfo.Column>(5);
                _columnsMessageState.put("message_state_message_id", new TableInfo.Column("message_state_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageState.put("message_state_last_update_datetime", new TableInfo.Column("message_state_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Value and error columns here carry the message_room_wrapper prefix, exactly as
                // created, not a message_state prefix.
                _columnsMessageState.put("message_room_wrapper_state_value", new TableInfo.Column("message_room_wrapper_state_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageState.put("message_room_wrapper_state_error_message", new TableInfo.Column("message_room_wrapper_state_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageState.put("message_room_wrapper_state_error_code", new TableInfo.Column("message_room_wrapper_state_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageState = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMessageState.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION",Arrays.asList("message_state_message_id"),Arrays.asList("message_id")));
                final HashSet<TableInfo.Index> _indicesMessageState = new HashSet<TableInfo.Index>(1);
                _indicesMessageState.add(new TableInfo.Index("index_message_state_message_state_message_id", false, Arrays.asList("message_state_message_id")));
                final TableInfo _infoMessageState = new TableInfo("message_state", _columnsMessageState, _foreignKeysMessageState, _indicesMessageState);
                final TableInfo _existingMessageState = TableInfo.read(_db, "message_state");
                if (! _infoMessageState.equals(_existingMessageState)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_state(com.torrotra.modules.domain.MessageState).\n"
                            + " Expected:\n" + _infoMessageState + "\n"
                            + " Found:\n" + _existingMessageState);
                }
                final HashMap<String, TableInfo.Column> _columnsRsaKey = new HashMap<String, TableInfo.Column>(4);
                // Both key text columns and the update time must be NOT NULL in the existing
                // table; id alone is the key.
                _columnsRsaKey.put("rsa_key_private_key", new TableInfo.Column("rsa_key_private_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRsaKey.put("rsa_key_public_key", new TableInfo.Column("rsa_key_public_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRsaKey.put("rsa_key_last_update_datetime", new TableInfo.Column("rsa_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRsaKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRsaKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRsaKey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRsaKey = new TableInfo("rsa_key", _columnsRsaKey, _foreignKeysRsaKey, _indicesRsaKey);
                final TableInfo _existingRsaKey = TableInfo.read(_db, "rsa_key");
                if (! _infoRsaKey.equals(_existingRsaKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "rsa_key(com.torrotra.modules.domain.RsaKey).\n"
                            + " Expected:\n" + _infoRsaKey + "\n"
                            + " Found:\n" + _existingRsaKey);
                }
                // 22 columns; only user_id, user_remote_id and user_last_update_datetime are
                // required, and every property column is nullable.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(22);
                _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_remote_id", new TableInfo.Column("user_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_last_update_datetime", new TableInfo.Column("user_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_first_name", new TableInfo.Column("user_room_wrapper_properties_value_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_last_name", new TableInfo.Column("user_room_wrapper_properties_value_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_pretty_name", new TableInfo.Column("user_room_wrapper_properties_value_pretty_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_username", new TableInfo.Column("user_room_wrapper_properties_value_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_email", new TableInfo.Column("user_room_wrapper_properties_value_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_company_name", new TableInfo.Column("user_room_wrapper_properties_value_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_department_name", new TableInfo.Column("user_room_wrapper_properties_value_department_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_location", new TableInfo.Column("user_room_wrapper_properties_value_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_title", new TableInfo.Column("user_room_wrapper_properties_value_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_mobile_phone_number", new TableInfo.Column("user_room_wrapper_properties_value_mobile_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_work_phone_number", new TableInfo.Column("user_room_wrapper_properties_value_work_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_is_cross_pod", new TableInfo.Column("user_room_wrapper_properties_value_is_cross_pod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_avatar_default_url", new TableInfo.Column("user_room_wrapper_properties_value_avatar_default_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_avatar_thumbnail_url", new TableInfo.Column("user_room_wrapper_properties_value_avatar_thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded", new TableInfo.Column("user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_entitlements_is_external_im_enabled", new TableInfo.Column("user_room_wrapper_properties_value_entitlements_is_external_im_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_value_entitlements_is_external_room_enabled", new TableInfo.Column("user_room_wrapper_properties_value_entitlements_is_external_room_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_error_message", new TableInfo.Column("user_room_wrapper_properties_error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("user_room_wrapper_properties_error_code", new TableInfo.Column("user_room_wrapper_properties_error_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
                _indicesUser.add(new TableInfo.Index("index_user_user_remote_id", true, Arrays.asList("user_remote_id")));
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(_db, "user");
                if (! _infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.torrotra.modules.domain.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Views are compared by name and by the exact CREATE VIEW text stored in the
                // database, so every space and newline in these strings must match the text
                // executed in createAllTables.
                final ViewInfo _infoMessageAndAllDetail = new ViewInfo("message_and_all_detail", "CREATE VIEW `message_and_all_detail` AS SELECT * FROM message");
                final ViewInfo _existingMessageAndAllDetail = ViewInfo.read(_db, "message_and_all_detail");
                if (! _infoMessageAndAllDetail.equals(_existingMessageAndAllDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_and_all_detail(com.torrotra.modules.domain.MessageAndAllDetail).\n"
                            + " Expected:\n" + _infoMessageAndAllDetail + "\n"
                            + " Found:\n" + _existingMessageAndAllDetail);
                }
                // Must match character for character, including the line breaks and the
                // eight-space indentation inside the string.
                final ViewInfo _infoUserInflated = new ViewInfo("user_inflated", "CREATE VIEW `user_inflated` AS SELECT *\n        FROM user\n        WHERE user_room_wrapper_properties_value_pretty_name IS NOT NULL");
                final ViewInfo _existingUserInflated = ViewInfo.read(_db, "user_inflated");
                if (! _infoUserInflated.equals(_existingUserInflated)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_inflated(com.torrotra.modules.domain.UserInflated).\n"
                            + " Expected:\n" + _infoUserInflated + "\n"
                            + " Found:\n" + _existingUserInflated);
                }
                // Because the comparison is textual, changing only this view's join or ORDER BY
                // without matching createAllTables fails validation even when both produce the
                // same rows.
                final ViewInfo _infoMeetingAndAllDetail = new ViewInfo("meeting_and_all_detail", "CREATE VIEW `meeting_and_all_detail` AS SELECT *\n        FROM meeting\n        INNER JOIN user_inflated\n            ON meeting.meeting_initiator_id = user_inflated.user_id\n        ORDER BY datetime(meeting_start_datetime) DESC");
                final ViewInfo _existingMeetingAndAllDetail = ViewInfo.read(_db, "meeting_and_all_detail");
                if (! _infoMeetingAndAllDetail.equals(_existingMeetingAndAllDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "meeting_and_all_detail(com.torrotra.modules.domain.MeetingAndAllDetail).\n"
                            + " Expected:\n" + _infoMeetingAndAllDetail + "\n"
                            + " Found:\n" + _existingMeetingAndAllDetail);
                }
                final ViewInfo _infoMessageAndQuote = new ViewInfo("message_and_quote", "CREATE VIEW `message_and_quote` AS SELECT *\n        FROM message_and_all_detail\n        WHERE message_is_inflated = 1");
                final ViewInfo _existingMessageAndQuote = ViewInfo.read(_db, "message_and_quote");
                if (! _infoMessageAndQuote.equals(_existingMessageAndQuote)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_and_quote(com.torrotra.modules.domain.MessageAndQuote).\n"
                            + " Expected:\n" + _infoMessageAndQuote + "\n"
                            + " Found:\n" + _existingMessageAndQuote);
                }
                // The longest comparison string among the message views; its nested subquery
                // layout must match createAllTables exactly.
                final ViewInfo _infoConversationLastMessageAndQuote = new ViewInfo("conversation_last_message_and_quote", "CREATE VIEW `conversation_last_message_and_quote` AS SELECT *\n        FROM message_and_quote\n        WHERE message_ingestion_datetime = (\n            SELECT MAX(message_ingestion_datetime)\n            FROM message_and_quote AS inner_message_and_quote\n            WHERE inner_message_and_quote.message_conversation_id = message_and_quote.message_conversation_id\n        )\n        GROUP BY message_and_quote.message_conversation_id");
                final ViewInfo _existingConversationLastMessageAndQuote = ViewInfo.read(_db, "conversation_last_message_and_quote");
                if (! _infoConversationLastMessageAndQuote.equals(_existingConversationLastMessageAndQuote)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_last_message_and_quote(com.torrotra.modules.domain.ConversationLastMessageAndQuote).\n"
                            + " Expected:\n" + _infoConversationLastMessageAndQuote + "\n"
                            + " Found:\n" + _existingConversationLastMessageAndQuote);
                }
                // Any edit to this view's filters or ordering has to be made identically here and
                // in createAllTables.
                final ViewInfo _infoConversationAndAllDetail = new ViewInfo("conversation_and_all_detail", "CREATE VIEW `conversation_and_all_detail` AS SELECT *\n        FROM conversation\n        LEFT JOIN conversation_last_message_and_quote\n            ON conversation.conversation_id = conversation_last_message_and_quote.message_conversation_id\n        LEFT JOIN meeting_and_all_detail\n            ON conversation.conversation_id = meeting_and_all_detail.meeting_conversation_id\n        LEFT JOIN conversation_unread_message_count\n            ON conversation.conversation_id = conversation_unread_message_count.conversation_unread_message_count_conversation_id\n        WHERE conversation.conversation_is_inflated = 1\n            AND (conversation.conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n            AND conversation.conversation_room_wrapper_type_value IS NOT NULL\n            AND (conversation.conversation_subtype IS NULL OR conversation.conversation_subtype != 'EMAIL')\n        ORDER BY\n            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n            CASE WHEN conversation_last_message_and_quote.message_ingestion_datetime IS NULL THEN datetime(conversation.conversation_creation_datetime)\n                ELSE datetime(conversation_last_message_and_quote.message_ingestion_datetime) END DESC");
                final ViewInfo _existingConversationAndAllDetail = ViewInfo.read(_db, "conversation_and_all_detail");
                if (! _infoConversationAndAllDetail.equals(_existingConversationAndAllDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_and_all_detail(com.torrotra.modules.domain.ConversationAndAllDetailAll).\n"
                            + " Expected:\n" + _infoConversationAndAllDetail + "\n"
                            + " Found:\n" + _existingConversationAndAllDetail);
                }
                // Escaped double quotes around the filter names are part of the compared text and
                // have to match createAllTables exactly.
                final ViewInfo _infoConversationAndAllDetailFiltered = new ViewInfo("conversation_and_all_detail_filtered", "CREATE VIEW `conversation_and_all_detail_filtered` AS SELECT * FROM conversation_and_all_detail\n        LEFT OUTER JOIN conversation_filter\n        WHERE\n            CASE\n                WHEN conversation_filter_type = \"UNREAD_MESSAGE\" THEN conversation_unread_message_count_count > 0\n                WHEN conversation_filter_type = \"UNREAD_MENTION\" THEN conversation_unread_message_count_has_mention = 1\n                ELSE 1\n            END");
                final ViewInfo _existingConversationAndAllDetailFiltered = ViewInfo.read(_db, "conversation_and_all_detail_filtered");
                if (! _infoConversationAndAllDetailFiltered.equals(_existingConversationAndAllDetailFiltered)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_and_all_detail_filtered(com.torrotra.modules.domain.ConversationAndAllDetailFiltered).\n"
                            + " Expected:\n" + _infoConversationAndAllDetailFiltered + "\n"
                            + " Found:\n" + _existingConversationAndAllDetailFiltered);
                }
                // Last object checked; a mismatch here is reported only after every table and the
                // other seven views have passed.
                final ViewInfo _infoConversationFilterTypeAndState = new ViewInfo("conversation_filter_type_and_state", "CREATE VIEW `conversation_filter_type_and_state` AS SELECT\n                 (SELECT conversation_filter_type FROM conversation_filter) AS conversation_filter_type_and_state_conversation_filter_type,\n                 (SELECT COUNT(conversation_id) < 1 FROM conversation_and_all_detail_filtered) AS conversation_filter_type_and_state_is_empty\n            LIMIT 1");
                final ViewInfo _existingConversationFilterTypeAndState = ViewInfo.read(_db, "conversation_filter_type_and_state");
                if (! _infoConversationFilterTypeAndState.equals(_existingConversationFilterTypeAndState)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_filter_type_and_state(com.torrotra.modules.domain.ConversationFilterTypeAndState).\n"
                            + " Expected:\n" + _infoConversationFilterTypeAndState + "\n"
                            + " Found:\n" + _existingConversationFilterTypeAndState);
                }
                // Reached only when all 30 compared objects matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "94216ee7a54606c05f7a290c6cf8c933", "b2245b0c819357b84c8e01cb11b9e2ec");
        // Takes the context and file name from Room's configuration and installs the
        // RoomOpenHelper as the callback, so every create, upgrade and open of the file runs
        // through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Whichever factory the configuration carries creates the helper, which is returned
        // without being opened.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lazily built EntityKeyDao; the lock it takes is shared with all other accessors, so
     * first-time construction of different DAOs proceeds one at a time.
     */
    @Override
    public EntityKeyDao entityKeyDao() {
        if (cachedEntityKeyDao != null) {
            return cachedEntityKeyDao;
        } else {
            synchronized (this) {
                if (cachedEntityKeyDao == null) {
                    cachedEntityKeyDao = new EntityKeyDao_Impl(this);
                }
                return cachedEntityKeyDao;
            }
        }
    }

    /**
     * Reports, for each DAO interface, the converter classes its implementation's
     * getRequiredConverters lists, so the superclass can match them against converters supplied
     * when the database was built.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Holds 21 entries, one per DAO accessor; a newly added DAO needs an entry here alongside
        // its field and accessor.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AccountKeyDao.class, AccountKeyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CashtagDao.class, CashtagDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConversationFilterDao.class, ConversationFilterDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConversationAndAllDetailDao.class, ConversationAndAllDetailDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConversationKeyDao.class, ConversationKeyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConversationMemberDao.class, ConversationMemberDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConversationUnreadMessageCountDao.class, ConversationUnreadMessageCountDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EntityKeyDao.class, EntityKeyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HashtagDao.class, HashtagDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageAttachmentDao.class, MessageAttachmentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageBodyDao.class, MessageBodyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageCustomEntityDao.class, MessageCustomEntityDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageEntityMentionDao.class, MessageEntityMentionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageEntityTagDao.class, MessageEntityTagDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageEntityUrlDao.class, MessageEntityUrlDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageStateDao.class, MessageStateDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RsaKeyDao.class, RsaKeyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        // A fresh map is built on every call; the results are not cached by this class.
        return _typeConvertersMap;
    }

    /**
     * Lazily built HashtagDao, cached with the same double-checked pattern and constructed with
     * this database object.
     */
    @Override
    public HashtagDao hashtagDao() {
        if (cachedHashtagDao != null) {
            return cachedHashtagDao;
        } else {
            synchronized (this) {
                if (cachedHashtagDao == null) {
                    cachedHashtagDao = new HashtagDao_Impl(this);
                }
                return cachedHashtagDao;
            }
        }
    }

    /**
     * Lazily built MeetingDao; concurrent first callers all receive the single instance built by
     * whichever thread reaches the inner check first.
     */
    @Override
    public MeetingDao meetingDao() {
        if (cachedMeetingDao != null) {
            return cachedMeetingDao;
        } else {
            synchronized (this) {
                if (cachedMeetingDao == null) {
                    cachedMeetingDao = new MeetingDao_Impl(this);
                }
                return cachedMeetingDao;
            }
        }
    }

    /**
     * Lazily built MessageAttachmentDao. After the first call the unlocked volatile read returns
     * it without any locking.
     */
    @Override
    public MessageAttachmentDao messageAttachmentDao() {
        if (cachedMessageAttachmentDao != null) {
            return cachedMessageAttachmentDao;
        } else {
            synchronized (this) {
                if (cachedMessageAttachmentDao == null) {
                    cachedMessageAttachmentDao = new MessageAttachmentDao_Impl(this);
                }
                return cachedMessageAttachmentDao;
            }
        }
    }

    /**
     * Lazily built MessageBodyDao; construction failure leaves the field null and lets a later
     * call retry.
     */
    @Override
    public MessageBodyDao messageBodyDao() {
        if (cachedMessageBodyDao != null) {
            return cachedMessageBodyDao;
        } else {
            synchronized (this) {
                if (cachedMessageBodyDao == null) {
                    cachedMessageBodyDao = new MessageBodyDao_Impl(this);
                }
                return cachedMessageBodyDao;
            }
        }
    }

    /**
     * Lazily built MessageCustomEntityDao, following the same check, lock, re-check and construct
     * steps.
     */
    @Override
    public MessageCustomEntityDao messageCustomEntityDao() {
        if (cachedMessageCustomEntityDao != null) {
            return cachedMessageCustomEntityDao;
        } else {
            synchronized (this) {
                if (cachedMessageCustomEntityDao == null) {
                    cachedMessageCustomEntityDao = new MessageCustomEntityDao_Impl(this);
                }
                return cachedMessageCustomEntityDao;
            }
        }
    }

    /**
     * Lazily built MessageDao. Like the other accessors, it returns one instance per database
     * object, not one per process.
     */
    @Override
    public MessageDao messageDao() {
        if (cachedMessageDao != null) {
            return cachedMessageDao;
        } else {
            synchronized (this) {
                if (cachedMessageDao == null) {
                    cachedMessageDao = new MessageDao_Impl(this);
                }
                return cachedMessageDao;
            }
        }
    }

    /**
     * Lazily built MessageEntityMentionDao; only the first caller that finds null under the lock
     * constructs it.
     */
    @Override
    public MessageEntityMentionDao messageEntityMentionDao() {
        if (cachedMessageEntityMentionDao != null) {
            return cachedMessageEntityMentionDao;
        } else {
            synchronized (this) {
                if (cachedMessageEntityMentionDao == null) {
                    cachedMessageEntityMentionDao = new MessageEntityMentionDao_Impl(this);
                }
                return cachedMessageEntityMentionDao;
            }
        }
    }

    /**
     * Lazily built MessageEntityTagDao, cached in its volatile field after the first call.
     */
    @Override
    public MessageEntityTagDao messageEntityTagDao() {
        if (cachedMessageEntityTagDao != null) {
            return cachedMessageEntityTagDao;
        } else {
            synchronized (this) {
                if (cachedMessageEntityTagDao == null) {
                    cachedMessageEntityTagDao = new MessageEntityTagDao_Impl(this);
                }
                return cachedMessageEntityTagDao;
            }
        }
    }

    /**
     * Lazily built MessageEntityUrlDao; the value returned from inside the lock is the one stored
     * in the field.
     */
    @Override
    public MessageEntityUrlDao messageEntityUrlDao() {
        if (cachedMessageEntityUrlDao != null) {
            return cachedMessageEntityUrlDao;
        } else {
            synchronized (this) {
                if (cachedMessageEntityUrlDao == null) {
                    cachedMessageEntityUrlDao = new MessageEntityUrlDao_Impl(this);
                }
                return cachedMessageEntityUrlDao;
            }
        }
    }

    /**
     * Lazily built MessageStateDao with the shared double-checked caching of this class.
     */
    @Override
    public MessageStateDao messageStateDao() {
        if (cachedMessageStateDao != null) {
            return cachedMessageStateDao;
        } else {
            synchronized (this) {
                if (cachedMessageStateDao == null) {
                    cachedMessageStateDao = new MessageStateDao_Impl(this);
                }
                return cachedMessageStateDao;
            }
        }
    }

    /**
     * Lazily built RsaKeyDao; callers that find the field set skip the synchronized block
     * entirely.
     */
    @Override
    public RsaKeyDao rsaKeyDao() {
        if (cachedRsaKeyDao != null) {
            return cachedRsaKeyDao;
        } else {
            synchronized (this) {
                if (cachedRsaKeyDao == null) {
                    cachedRsaKeyDao = new RsaKeyDao_Impl(this);
                }
                return cachedRsaKeyDao;
            }
        }
    }

    /**
     * Lazily built UserDao, the last of the 21 cached accessors; its interface also has an entry
     * in getRequiredTypeConverters.
     */
    @Override
    public UserDao userDao() {
        if (cachedUserDao != null) {
            return cachedUserDao;
        } else {
            synchronized (this) {
                if (cachedUserDao == null) {
                    cachedUserDao = new UserDao_Impl(this);
                }
                return cachedUserDao;
            }
        }
    }
}
