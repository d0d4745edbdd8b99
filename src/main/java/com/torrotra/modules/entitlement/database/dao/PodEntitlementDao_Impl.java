/*
 * Caches a single PodEntitlement record of one timestamp and nineteen flags in the pod_entitlement
 * table through Room, with suspending insert, delete and get calls and a Flow that re-emits
 * whenever that table changes. Writes go through two statements built in the constructor: an
 * INSERT OR REPLACE adapter that binds the timestamp string, the flags as 0/1 and the id, and a
 * DELETE that clears every row. The get and observe methods run the same LIMIT 1 query and rebuild
 * the object column by column. The bind order, column names and constructor argument order must
 * therefore stay in step.
 */
package com.torrotra.modules.entitlement.database.dao;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements PodEntitlementDao on one RoomDatabase; each operation runs through CoroutinesRoom, so
 * callers suspend instead of blocking their thread while SQLite works.
 */
public final class PodEntitlementDao_Impl implements PodEntitlementDao {
  /**
   * Shared by both prepared statements and all four operations, so transactions begun here and
   * statements acquired from the adapters use the same database.
   */
  public final RoomDatabase database;

  /**
   * Insert adapter used by insert(); EntityInsertionAdapter keeps one compiled statement, binds a
   * PodEntitlement into it for each write and hands it back afterwards, so repeated inserts avoid
   * recompiling the long SQL.
   */
  public final EntityInsertionAdapter<PodEntitlement> __db_update_PodEntitlement_adapter;

  /**
   * One converter instance serves both directions: fromOffsetDateTime produces the string bound at
   * position 1, and toOffsetDateTime turns the stored string back into a value when reading.
   */
  public final OffsetDateTimeConverter offsetDateTimeConverter = new OffsetDateTimeConverter();

  /**
   * Prepared DELETE used by delete(); a SharedSQLiteStatement hands out its cached compiled
   * statement when it is free, and each acquire must be paired with a release.
   */
  public final SharedSQLiteStatement __DefaultDataStore_PodEntitlement_deleteAll;

  /**
   * Builds both write statements here, but their SQL is compiled only when first acquired, so
   * constructing the DAO does no database work.
   */
  public PodEntitlementDao_Impl(RoomDatabase database) {
    this.database = database;
    // The anonymous adapter reads offsetDateTimeConverter, which is initialised at its declaration
    // before this constructor body runs, so bind never sees it unset.
    this.__db_update_PodEntitlement_adapter = new EntityInsertionAdapter<PodEntitlement>(database) {
      @Override
      public String createQuery() {
        // The column list and placeholders must line up one to one with the bind indices below:
        // twenty-one placeholders, with the timestamp first and id last. OR REPLACE deletes any
        // row that conflicts on a unique key before writing, so inserting an entitlement whose key
        // already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `pod_entitlement` (`pod_entitlement_last_update_datetime`,`pod_entitlement_has_mobile_entitlements_enabled`,`pod_entitlement_has_address_book_access_enabled`,`pod_entitlement_has_warning_for_external_communication_enabled`,`pod_entitlement_has_suppress_sensitive_notification_content_enabled`,`pod_entitlement_has_view_conversation_history_enabled`,`pod_entitlement_has_email_notification_enabled`,`pod_entitlement_has_upload_from_camera_only_enabled`,`pod_entitlement_has_copy_and_paste_enabled`,`pod_entitlement_has_share_internal_file_enabled`,`pod_entitlement_has_share_external_file_enabled`,`pod_entitlement_has_open_url_enabled`,`pod_entitlement_has_enforce_open_media_and_pdf_enabled`,`pod_entitlement_has_take_screenshot_enabled`,`pod_entitlement_has_biometric_authentication_enabled`,`pod_entitlement_has_enforce_biometric_authentication_enabled`,`pod_entitlement_has_message_bookmarks_enabled`,`pod_entitlement_has_message_replies_enabled`,`pod_entitlement_has_profanity_check_enabled`,`pod_entitlement_has_hide_dlp_details_enabled`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodEntitlement value) {
        // The timestamp is the only value here that can be null, because the flags are primitives;
        // a null string is stored as SQL NULL through bindNull.
        String _tmp;
        _tmp = offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final int _tmp_1;
        // Flags are stored as SQLite integers, with true bound as 1 and false as 0; the reader
        // turns them back with != 0, so a written value round-trips exactly.
        _tmp_1 = value.getHasMobileEntitlementsEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasAddressBookAccessEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasWarningForExternalCommunicationEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasSuppressSensitiveNotificationContentEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHasViewConversationHistoryEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHasEmailNotificationEnabled() ? 1 : 0;
        stmt.bindLong(7, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHasUploadFromCameraOnlyEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getHasCopyAndPasteEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHasShareInternalFileEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHasShareExternalFileEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getHasOpenUrlEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getHasEnforceOpenMediaAndPdfEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getHasTakeScreenshotEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getHasBiometricAuthenticationEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getHasEnforceBiometricAuthenticationEnabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_15);
        final int _tmp_16;
        // The getter is singular but the column is pod_entitlement_has_message_bookmarks_enabled;
        // the reader maps that column back to the same property, so renaming only one side breaks
        // the pairing.
        _tmp_16 = value.getHasMessageBookmarkEnabled() ? 1 : 0;
        stmt.bindLong(17, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getHasMessageReplyEnabled() ? 1 : 0;
        stmt.bindLong(18, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getHasProfanityCheckEnabled() ? 1 : 0;
        stmt.bindLong(19, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getHasHideDlpDetailsEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_19);
        // The id is bound last to match its place at the end of the column list, although the
        // reader sets it separately after construction.
        stmt.bindLong(21, value.getId());
      }
    };
    // With no WHERE clause this removes every row, not just the current entitlement; it takes no
    // parameters, so the same compiled form serves every call.
    this.__DefaultDataStore_PodEntitlement_deleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pod_entitlement";
        return _query;
      }
    };
  }

  /**
   * Writes one entitlement as a suspending call; the Object return follows the Kotlin suspend
   * convention of carrying either the Unit result or the suspension marker.
   */
  @Override
  public Object insert(final PodEntitlement podEntitlement, final Continuation<? super Unit> $completion) {
    // Passing true marks the block as transactional, so CoroutinesRoom runs it on the database's
    // transaction executor unless the caller is already inside a transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the adapter's insert throws, setTransactionSuccessful is skipped and endTransaction
        // in the finally rolls the write back, which leaves the previous row untouched.
        database.beginTransaction();
        try {
          __db_update_PodEntitlement_adapter.insert(podEntitlement);
          // Must come after the insert and before endTransaction, because only a transaction
          // marked successful is committed when it ends.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Continuation<? super Unit> $completion) {
    // Same transactional dispatch as insert, since this is also a write.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in the finally, so
        // even a failing delete returns it to the SharedSQLiteStatement for the next call.
        final SupportSQLiteStatement _stmt = __DefaultDataStore_PodEntitlement_deleteAll.acquire();
        database.beginTransaction();
        try {
          // The count of removed rows is discarded; on an already empty table zero rows are
          // deleted and the call still succeeds.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Release sits in the same finally, after endTransaction, so the cached statement is
          // freed whether the delete committed or threw.
          __DefaultDataStore_PodEntitlement_deleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads the stored entitlement once, suspending until the query finishes, and resolves to null
   * when the table is empty.
   */
  @Override
  public Object get(final Continuation<? super PodEntitlement> $completion) {
    // LIMIT 1 keeps at most one row, and with no ORDER BY SQLite chooses which row comes first, so
    // the result is only well defined while the table holds at most one row.
    final String _sql = "SELECT * FROM pod_entitlement LIMIT 1";
    // Takes zero bind arguments; RoomSQLiteQuery.acquire draws an object from a shared pool, which
    // is why the finally below releases it exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal goes to CoroutinesRoom, so cancelling the calling coroutine can also cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false marks a plain read, which runs on the query executor rather than the
    // transaction one.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PodEntitlement>() {
      @Override
      public PodEntitlement call() throws Exception {
        // No copy of the cursor is made and no signal is passed here; the cursor is closed in the
        // finally whatever happens while mapping.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up by name, so the mapping does not depend on the column order that
          // SELECT * returns; a missing column makes getColumnIndexOrThrow throw an
          // IllegalArgumentException rather than read the wrong column.
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_last_update_datetime");
          final int _cursorIndexOfHasMobileEntitlementsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_mobile_entitlements_enabled");
          final int _cursorIndexOfHasAddressBookAccessEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_address_book_access_enabled");
          final int _cursorIndexOfHasWarningForExternalCommunicationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_warning_for_external_communication_enabled");
          final int _cursorIndexOfHasSuppressSensitiveNotificationContentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_suppress_sensitive_notification_content_enabled");
          final int _cursorIndexOfHasViewConversationHistoryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_view_conversation_history_enabled");
          final int _cursorIndexOfHasEmailNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_email_notification_enabled");
          final int _cursorIndexOfHasUploadFromCameraOnlyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_upload_from_camera_only_enabled");
          final int _cursorIndexOfHasCopyAndPasteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_copy_and_paste_enabled");
          final int _cursorIndexOfHasShareInternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_internal_file_enabled");
          final int _cursorIndexOfHasShareExternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_external_file_enabled");
          final int _cursorIndexOfHasOpenUrlEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_open_url_enabled");
          final int _cursorIndexOfHasEnforceOpenMediaAndPdfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_open_media_and_pdf_enabled");
          final int _cursorIndexOfHasTakeScreenshotEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_take_screenshot_enabled");
          final int _cursorIndexOfHasBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_biometric_authentication_enabled");
          final int _cursorIndexOfHasEnforceBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_biometric_authentication_enabled");
          final int _cursorIndexOfHasMessageBookmarkEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_bookmarks_enabled");
          final int _cursorIndexOfHasMessageReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_replies_enabled");
          final int _cursorIndexOfHasProfanityCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_profanity_check_enabled");
          final int _cursorIndexOfHasHideDlpDetailsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_hide_dlp_details_enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PodEntitlement _result;
          // moveToFirst returns false for an empty result, so an empty table gives a null result
          // and not an exception.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            // This check mirrors the writer's bindNull; a stored NULL reaches the converter as a
            // Java null instead of being read as a string.
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final boolean _tmpHasMobileEntitlementsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMobileEntitlementsEnabled);
            // Any non-zero integer reads as true: the 1 that bind writes gives true and 0 gives
            // false, and a value such as 2 written by other SQL would also read as true.
            _tmpHasMobileEntitlementsEnabled = _tmp_1 != 0;
            final boolean _tmpHasAddressBookAccessEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasAddressBookAccessEnabled);
            _tmpHasAddressBookAccessEnabled = _tmp_2 != 0;
            final boolean _tmpHasWarningForExternalCommunicationEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasWarningForExternalCommunicationEnabled);
            _tmpHasWarningForExternalCommunicationEnabled = _tmp_3 != 0;
            final boolean _tmpHasSuppressSensitiveNotificationContentEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasSuppressSensitiveNotificationContentEnabled);
            _tmpHasSuppressSensitiveNotificationContentEnabled = _tmp_4 != 0;
            final boolean _tmpHasViewConversationHistoryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasViewConversationHistoryEnabled);
            _tmpHasViewConversationHistoryEnabled = _tmp_5 != 0;
            final boolean _tmpHasEmailNotificationEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasEmailNotificationEnabled);
            _tmpHasEmailNotificationEnabled = _tmp_6 != 0;
            final boolean _tmpHasUploadFromCameraOnlyEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasUploadFromCameraOnlyEnabled);
            _tmpHasUploadFromCameraOnlyEnabled = _tmp_7 != 0;
            final boolean _tmpHasCopyAndPasteEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasCopyAndPasteEnabled);
            _tmpHasCopyAndPasteEnabled = _tmp_8 != 0;
            final boolean _tmpHasShareInternalFileEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasShareInternalFileEnabled);
            _tmpHasShareInternalFileEnabled = _tmp_9 != 0;
            final boolean _tmpHasShareExternalFileEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasShareExternalFileEnabled);
            _tmpHasShareExternalFileEnabled = _tmp_10 != 0;
            final boolean _tmpHasOpenUrlEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasOpenUrlEnabled);
            _tmpHasOpenUrlEnabled = _tmp_11 != 0;
            final boolean _tmpHasEnforceOpenMediaAndPdfEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasEnforceOpenMediaAndPdfEnabled);
            _tmpHasEnforceOpenMediaAndPdfEnabled = _tmp_12 != 0;
            final boolean _tmpHasTakeScreenshotEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasTakeScreenshotEnabled);
            _tmpHasTakeScreenshotEnabled = _tmp_13 != 0;
            final boolean _tmpHasBiometricAuthenticationEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasBiometricAuthenticationEnabled);
            _tmpHasBiometricAuthenticationEnabled = _tmp_14 != 0;
            final boolean _tmpHasEnforceBiometricAuthenticationEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasEnforceBiometricAuthenticationEnabled);
            _tmpHasEnforceBiometricAuthenticationEnabled = _tmp_15 != 0;
            final boolean _tmpHasMessageBookmarkEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMessageBookmarkEnabled);
            _tmpHasMessageBookmarkEnabled = _tmp_16 != 0;
            final boolean _tmpHasMessageReplyEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfHasMessageReplyEnabled);
            _tmpHasMessageReplyEnabled = _tmp_17 != 0;
            final boolean _tmpHasProfanityCheckEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasProfanityCheckEnabled);
            _tmpHasProfanityCheckEnabled = _tmp_18 != 0;
            final boolean _tmpHasHideDlpDetailsEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasHideDlpDetailsEnabled);
            _tmpHasHideDlpDetailsEnabled = _tmp_19 != 0;
            // The argument order must match the PodEntitlement constructor exactly: the timestamp,
            // then the nineteen flags in column-list order. Swapping two booleans still compiles
            // but silently crosses their values.
            _result = new PodEntitlement(_tmpLastUpdateDateTime,_tmpHasMobileEntitlementsEnabled,_tmpHasAddressBookAccessEnabled,_tmpHasWarningForExternalCommunicationEnabled,_tmpHasSuppressSensitiveNotificationContentEnabled,_tmpHasViewConversationHistoryEnabled,_tmpHasEmailNotificationEnabled,_tmpHasUploadFromCameraOnlyEnabled,_tmpHasCopyAndPasteEnabled,_tmpHasShareInternalFileEnabled,_tmpHasShareExternalFileEnabled,_tmpHasOpenUrlEnabled,_tmpHasEnforceOpenMediaAndPdfEnabled,_tmpHasTakeScreenshotEnabled,_tmpHasBiometricAuthenticationEnabled,_tmpHasEnforceBiometricAuthenticationEnabled,_tmpHasMessageBookmarkEnabled,_tmpHasMessageReplyEnabled,_tmpHasProfanityCheckEnabled,_tmpHasHideDlpDetailsEnabled);
            // The id is not a constructor argument, so it is set from the id column after
            // construction.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both sit in the finally, so a
          // mapping error still returns them; here the query serves one read only, unlike in
          // observe.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a cold Flow that runs the single-row query when collected and again each time Room
   * reports a change to pod_entitlement, emitting null while the table is empty.
   */
  @Override
  public Flow<PodEntitlement> observe() {
    final String _sql = "SELECT * FROM pod_entitlement LIMIT 1";
    // Acquired once per observe call and shared by every run of the callable below, so nothing
    // inside call() may release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the tables named in this array, so writes from insert or delete on
    // pod_entitlement trigger a fresh query, while changes to other tables do not.
    return CoroutinesRoom.createFlow(database, false, new String[] {"pod_entitlement"}, new Callable<PodEntitlement>() {
      @Override
      public PodEntitlement call() throws Exception {
        // Each run opens its own cursor on the shared query and closes it in the finally before
        // the next run.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_last_update_datetime");
          final int _cursorIndexOfHasMobileEntitlementsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_mobile_entitlements_enabled");
          final int _cursorIndexOfHasAddressBookAccessEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_address_book_access_enabled");
          final int _cursorIndexOfHasWarningForExternalCommunicationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_warning_for_external_communication_enabled");
          final int _cursorIndexOfHasSuppressSensitiveNotificationContentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_suppress_sensitive_notification_content_enabled");
          final int _cursorIndexOfHasViewConversationHistoryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_view_conversation_history_enabled");
          final int _cursorIndexOfHasEmailNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_email_notification_enabled");
          final int _cursorIndexOfHasUploadFromCameraOnlyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_upload_from_camera_only_enabled");
          final int _cursorIndexOfHasCopyAndPasteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_copy_and_paste_enabled");
          final int _cursorIndexOfHasShareInternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_internal_file_enabled");
          final int _cursorIndexOfHasShareExternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_external_file_enabled");
          final int _cursorIndexOfHasOpenUrlEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_open_url_enabled");
          final int _cursorIndexOfHasEnforceOpenMediaAndPdfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_open_media_and_pdf_enabled");
          final int _cursorIndexOfHasTakeScreenshotEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_take_screenshot_enabled");
          final int _cursorIndexOfHasBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_biometric_authentication_enabled");
          final int _cursorIndexOfHasEnforceBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_biometric_authentication_enabled");
          final int _cursorIndexOfHasMessageBookmarkEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_bookmarks_enabled");
          final int _cursorIndexOfHasMessageReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_replies_enabled");
          final int _cursorIndexOfHasProfanityCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_profanity_check_enabled");
          final int _cursorIndexOfHasHideDlpDetailsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_hide_dlp_details_enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PodEntitlement _result;
          // This mapping duplicates the one in get, so any change to the columns or the
          // constructor order has to be made in both places.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final boolean _tmpHasMobileEntitlementsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMobileEntitlementsEnabled);
            _tmpHasMobileEntitlementsEnabled = _tmp_1 != 0;
            final boolean _tmpHasAddressBookAccessEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasAddressBookAccessEnabled);
            _tmpHasAddressBookAccessEnabled = _tmp_2 != 0;
            final boolean _tmpHasWarningForExternalCommunicationEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasWarningForExternalCommunicationEnabled);
            _tmpHasWarningForExternalCommunicationEnabled = _tmp_3 != 0;
            final boolean _tmpHasSuppressSensitiveNotificationContentEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasSuppressSensitiveNotificationContentEnabled);
            _tmpHasSuppressSensitiveNotificationContentEnabled = _tmp_4 != 0;
            final boolean _tmpHasViewConversationHistoryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasViewConversationHistoryEnabled);
            _tmpHasViewConversationHistoryEnabled = _tmp_5 != 0;
            final boolean _tmpHasEmailNotificationEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasEmailNotificationEnabled);
            _tmpHasEmailNotificationEnabled = _tmp_6 != 0;
            final boolean _tmpHasUploadFromCameraOnlyEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasUploadFromCameraOnlyEnabled);
            _tmpHasUploadFromCameraOnlyEnabled = _tmp_7 != 0;
            final boolean _tmpHasCopyAndPasteEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasCopyAndPasteEnabled);
            _tmpHasCopyAndPasteEnabled = _tmp_8 != 0;
            final boolean _tmpHasShareInternalFileEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasShareInternalFileEnabled);
            _tmpHasShareInternalFileEnabled = _tmp_9 != 0;
            final boolean _tmpHasShareExternalFileEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasShareExternalFileEnabled);
            _tmpHasShareExternalFileEnabled = _tmp_10 != 0;
            final boolean _tmpHasOpenUrlEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasOpenUrlEnabled);
            _tmpHasOpenUrlEnabled = _tmp_11 != 0;
            final boolean _tmpHasEnforceOpenMediaAndPdfEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasEnforceOpenMediaAndPdfEnabled);
            _tmpHasEnforceOpenMediaAndPdfEnabled = _tmp_12 != 0;
            final boolean _tmpHasTakeScreenshotEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasTakeScreenshotEnabled);
            _tmpHasTakeScreenshotEnabled = _tmp_13 != 0;
            final boolean _tmpHasBiometricAuthenticationEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasBiometricAuthenticationEnabled);
            _tmpHasBiometricAuthenticationEnabled = _tmp_14 != 0;
            final boolean _tmpHasEnforceBiometricAuthenticationEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasEnforceBiometricAuthenticationEnabled);
            _tmpHasEnforceBiometricAuthenticationEnabled = _tmp_15 != 0;
            final boolean _tmpHasMessageBookmarkEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMessageBookmarkEnabled);
            _tmpHasMessageBookmarkEnabled = _tmp_16 != 0;
            final boolean _tmpHasMessageReplyEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfHasMessageReplyEnabled);
            _tmpHasMessageReplyEnabled = _tmp_17 != 0;
            final boolean _tmpHasProfanityCheckEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasProfanityCheckEnabled);
            _tmpHasProfanityCheckEnabled = _tmp_18 != 0;
            final boolean _tmpHasHideDlpDetailsEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasHideDlpDetailsEnabled);
            _tmpHasHideDlpDetailsEnabled = _tmp_19 != 0;
            _result = new PodEntitlement(_tmpLastUpdateDateTime,_tmpHasMobileEntitlementsEnabled,_tmpHasAddressBookAccessEnabled,_tmpHasWarningForExternalCommunicationEnabled,_tmpHasSuppressSensitiveNotificationContentEnabled,_tmpHasViewConversationHistoryEnabled,_tmpHasEmailNotificationEnabled,_tmpHasUploadFromCameraOnlyEnabled,_tmpHasCopyAndPasteEnabled,_tmpHasShareInternalFileEnabled,_tmpHasShareExternalFileEnabled,_tmpHasOpenUrlEnabled,_tmpHasEnforceOpenMediaAndPdfEnabled,_tmpHasTakeScreenshotEnabled,_tmpHasBiometricAuthenticationEnabled,_tmpHasEnforceBiometricAuthenticationEnabled,_tmpHasMessageBookmarkEnabled,_tmpHasMessageReplyEnabled,_tmpHasProfanityCheckEnabled,_tmpHasHideDlpDetailsEnabled);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query must survive for the next re-query,
          // in contrast to get.
          _cursor.close();
        }
      }

      // The query is reused by every emission of the flow, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because the DAO builds its own OffsetDateTimeConverter in a field rather
   * than needing one supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
