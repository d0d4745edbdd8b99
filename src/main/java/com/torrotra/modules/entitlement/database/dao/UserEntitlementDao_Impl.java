/*
 * Keeps one user_entitlement row in a Room database: the constructor prepares an insert adapter
 * and a shared delete statement, and insert, delete, get and observe each hand their work to
 * CoroutinesRoom, so callers suspend or collect a Flow instead of blocking. Writes turn the
 * entity's timestamp into text through the shared OffsetDateTimeConverter and its fourteen flags
 * into 0 or 1, then bind them with the id. Reads take the first row of the table and rebuild the
 * entity the other way. get answers once, while observe re-runs the same query whenever Room
 * reports a change to user_entitlement, so an insert or delete here reaches its collectors.
 */
package com.torrotra.modules.entitlement.database.dao;

import kotlin.coroutines.Continuation;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public final class UserEntitlementDao_Impl implements UserEntitlementDao {
    /**
     * Shared by bind and by both readers: it turns the timestamp into the stored string on write
     * and back into an OffsetDateTime on read.
     */
    public final OffsetDateTimeConverter converter = new OffsetDateTimeConverter();
    /**
     * The database every operation opens its transaction or query on.
     */
    public final RoomDatabase database;
    /**
     * One reusable compiled DELETE; each delete call acquires it and hands it back when done.
     */
    public final SharedSQLiteStatement deleteStatement;
    /**
     * Binds and runs the INSERT for each insert call.
     */
    public final EntityInsertionAdapter<UserEntitlement> insertionAdapter;

    public UserEntitlementDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The bind positions below follow the column order written in createQuery, so adding or
        // reordering a column means changing both together.
        this.insertionAdapter = new EntityInsertionAdapter<UserEntitlement>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserEntitlement userEntitlement) {
                // When the converter yields null, position 1 is bound as SQL NULL rather than as a
                // string.
                String lastUpdateDateTime = UserEntitlementDao_Impl.this.converter.fromOffsetDateTime(userEntitlement.getLastUpdateDateTime());
                if (lastUpdateDateTime == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, lastUpdateDateTime);
                }
                // Each flag is stored as 1 for true and 0 for false in positions 2 through 15;
                // readers later treat any non-zero value as true.
                supportSQLiteStatement.bindLong(2, userEntitlement.getHasShareInternalFileEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(3, userEntitlement.getHasShareExternalFileEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(4, userEntitlement.getHasReadPostEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(5, userEntitlement.getHasWritePostEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, userEntitlement.getHasProjectScreenSharingEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, userEntitlement.getHasProjectScreenSharingOpenMeetingEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, userEntitlement.getHasViewScreenSharingEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, userEntitlement.getHasViewScreenSharingOpenMeetingEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, userEntitlement.getHasUseAudioEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, userEntitlement.getHasUseAudioOpenMeetingEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(12, userEntitlement.getHasUseVideoEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(13, userEntitlement.getHasUseVideoOpenMeetingEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(14, userEntitlement.getHasUseDialInEnabled() ? 1L : 0L);
                supportSQLiteStatement.bindLong(15, userEntitlement.getHasFetchMeetingLinksEnabled() ? 1L : 0L);
                // The id goes last at position 16, matching the final `id` column in the INSERT.
                supportSQLiteStatement.bindLong(16, userEntitlement.getId());
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that breaks a uniqueness constraint of the table
                // makes SQLite delete the conflicting old row and write this one, instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `user_entitlement` (`user_entitlement_last_update_datetime`,`user_entitlement_has_share_internal_file_enabled`,`user_entitlement_has_share_external_file_enabled`,`user_entitlement_has_read_post_enabled`,`user_entitlement_has_write_post_enabled`,`user_entitlement_has_project_screen_sharing_enabled`,`user_entitlement_has_project_screen_sharing_open_meeting_enabled`,`user_entitlement_has_view_screen_sharing_enabled`,`user_entitlement_has_view_screen_sharing_open_meeting_enabled`,`user_entitlement_has_use_audio_enabled`,`user_entitlement_has_use_audio_open_meeting_enabled`,`user_entitlement_has_use_video_enabled`,`user_entitlement_has_use_video_open_meeting_enabled`,`user_entitlement_has_use_dial_in_enabled`,`user_entitlement_has_fetch_meeting_links_enabled`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row in the table is removed, not only the one that
                // get or observe return.
                return "DELETE FROM user_entitlement";
            }
        };
    }

    @Override
    public Object insert(final UserEntitlement userEntitlement, Continuation<? super Unit> continuation) {
        // The true argument marks this work as a transaction for CoroutinesRoom; the callable
        // still opens its own transaction below.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally block rolls the write back.
                UserEntitlementDao_Impl.this.database.beginTransaction();
                try {
                    UserEntitlementDao_Impl.this.insertionAdapter.insert(userEntitlement);
                    // Marks the write for commit; the commit itself happens in endTransaction.
                    UserEntitlementDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on failure, so the transaction is always closed.
                    UserEntitlementDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction begins and released in the finally block after
                // endTransaction, so the compiled statement is free for the next delete even if
                // the DELETE throws.
                SupportSQLiteStatement statement = UserEntitlementDao_Impl.this.deleteStatement.acquire();
                UserEntitlementDao_Impl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    UserEntitlementDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserEntitlementDao_Impl.this.database.endTransaction();
                    // Hands the statement back to the shared pool only after the transaction has
                    // ended.
                    UserEntitlementDao_Impl.this.deleteStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<UserEntitlement> observe() {
        // The 0 means the SQL has no bound arguments; LIMIT 1 means at most one row is read even
        // if more exist.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user_entitlement LIMIT 1", 0);
        // Room re-runs call whenever the listed table changes, so each insert or delete through
        // this class makes the Flow emit again.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_entitlement"}, new Callable<UserEntitlement>() {
            @Override
            public void finalize() {
                // The query object is built once for the whole Flow and reused on every re-run, so
                // it is released here when the callable is finalized, not after each run.
                statement.release();
            }

            @Override
            public UserEntitlement call() throws Exception {
                UserEntitlement userEntitlement;
                boolean hasUseDialInEnabled;
                boolean hasUseVideoOpenMeetingEnabled;
                // Runs the shared query; the cursor is closed in the finally block below whether
                // mapping succeeds or throws.
                Cursor query = DBUtil.query(UserEntitlementDao_Impl.this.database, statement, false, null);
                try {
                    // Columns are found by name, so the order in which SELECT * returns them does
                    // not matter; a missing column throws here before any row is read.
                    int lastUpdateDateTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_last_update_datetime");
                    int shareInternalFileIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_share_internal_file_enabled");
                    int shareExternalFileIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_share_external_file_enabled");
                    int readPostIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_read_post_enabled");
                    int writePostIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_write_post_enabled");
                    int projectScreenSharingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_project_screen_sharing_enabled");
                    int projectScreenSharingOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_project_screen_sharing_open_meeting_enabled");
                    int viewScreenSharingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_view_screen_sharing_enabled");
                    int viewScreenSharingOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_view_screen_sharing_open_meeting_enabled");
                    int useAudioIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_audio_enabled");
                    int useAudioOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_audio_open_meeting_enabled");
                    int useVideoIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_video_enabled");
                    int useVideoOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_video_open_meeting_enabled");
                    int useDialInIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_dial_in_enabled");
                    int fetchMeetingLinksIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_fetch_meeting_links_enabled");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // False when the table is empty, which leads to a null emission instead of an
                    // exception.
                    if (query.moveToFirst()) {
                        // A NULL timestamp column is passed on as null rather than read with
                        // getString.
                        OffsetDateTime offsetDateTime = UserEntitlementDao_Impl.this.converter.toOffsetDateTime(query.isNull(lastUpdateDateTimeIndex) ? null : query.getString(lastUpdateDateTimeIndex));
                        // Any non-zero stored value counts as true: a stored 1 or 2 gives true,
                        // and only 0 gives false.
                        boolean hasShareInternalFileEnabled = query.getInt(shareInternalFileIndex) != 0;
                        boolean hasShareExternalFileEnabled = query.getInt(shareExternalFileIndex) != 0;
                        boolean hasReadPostEnabled = query.getInt(readPostIndex) != 0;
                        boolean hasWritePostEnabled = query.getInt(writePostIndex) != 0;
                        boolean hasProjectScreenSharingEnabled = query.getInt(projectScreenSharingIndex) != 0;
                        boolean hasProjectScreenSharingOpenMeetingEnabled = query.getInt(projectScreenSharingOpenMeetingIndex) != 0;
                        boolean hasViewScreenSharingEnabled = query.getInt(viewScreenSharingIndex) != 0;
                        boolean hasViewScreenSharingOpenMeetingEnabled = query.getInt(viewScreenSharingOpenMeetingIndex) != 0;
                        boolean hasUseAudioEnabled = query.getInt(useAudioIndex) != 0;
                        boolean hasUseAudioOpenMeetingEnabled = query.getInt(useAudioOpenMeetingIndex) != 0;
                        boolean hasUseVideoEnabled = query.getInt(useVideoIndex) != 0;
                        boolean useVideoOpenMeeting = query.getInt(useVideoOpenMeetingIndex) != 0;
                        // Both branches copy the video open-meeting value unchanged; only the
                        // dial-in flag depends on this column, true when it holds a non-zero
                        // value.
                        if (query.getInt(useDialInIndex) != 0) {
                            hasUseVideoOpenMeetingEnabled = useVideoOpenMeeting;
                            hasUseDialInEnabled = true;
                        } else {
                            hasUseVideoOpenMeetingEnabled = useVideoOpenMeeting;
                            hasUseDialInEnabled = false;
                        }
                        // Arguments follow the same column order as the bind positions, timestamp
                        // first and the fetch-meeting-links flag last.
                        userEntitlement = new UserEntitlement(offsetDateTime, hasShareInternalFileEnabled, hasShareExternalFileEnabled, hasReadPostEnabled, hasWritePostEnabled, hasProjectScreenSharingEnabled, hasProjectScreenSharingOpenMeetingEnabled, hasViewScreenSharingEnabled, hasViewScreenSharingOpenMeetingEnabled, hasUseAudioEnabled, hasUseAudioOpenMeetingEnabled, hasUseVideoEnabled, hasUseVideoOpenMeetingEnabled, hasUseDialInEnabled, query.getInt(fetchMeetingLinksIndex) != 0);
                        // The constructor takes no id, so it is set afterwards from the id column.
                        userEntitlement.setId(query.getLong(idIndex));
                    } else {
                        // An empty table gives null; collectors of the Flow see null until a row
                        // is inserted.
                        userEntitlement = null;
                    }
                    return userEntitlement;
                } finally {
                    // Releases the cursor on every run, while the query object stays held for the
                    // next re-run.
                    query.close();
                }
            }
        });
    }

    @Override
    public Object get(Continuation<? super UserEntitlement> continuation) {
        // Built fresh on each get call, because the finally block below releases it after the
        // single run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user_entitlement LIMIT 1", 0);
        // Runs the query once with false for the transaction flag and a cancellation signal
        // created for this call, suspending the caller until it returns.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<UserEntitlement>() {
            @Override
            public UserEntitlement call() throws Exception {
                UserEntitlement userEntitlement;
                boolean hasUseDialInEnabled;
                boolean hasUseVideoOpenMeetingEnabled;
                // Maps the row exactly as observe does: columns looked up by name, any non-zero
                // flag true, null on an empty table.
                Cursor query = DBUtil.query(UserEntitlementDao_Impl.this.database, statement, false, null);
                try {
                    int lastUpdateDateTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_last_update_datetime");
                    int shareInternalFileIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_share_internal_file_enabled");
                    int shareExternalFileIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_share_external_file_enabled");
                    int readPostIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_read_post_enabled");
                    int writePostIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_write_post_enabled");
                    int projectScreenSharingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_project_screen_sharing_enabled");
                    int projectScreenSharingOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_project_screen_sharing_open_meeting_enabled");
                    int viewScreenSharingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_view_screen_sharing_enabled");
                    int viewScreenSharingOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_view_screen_sharing_open_meeting_enabled");
                    int useAudioIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_audio_enabled");
                    int useAudioOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_audio_open_meeting_enabled");
                    int useVideoIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_video_enabled");
                    int useVideoOpenMeetingIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_video_open_meeting_enabled");
                    int useDialInIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_use_dial_in_enabled");
                    int fetchMeetingLinksIndex = CursorUtil.getColumnIndexOrThrow(query, "user_entitlement_has_fetch_meeting_links_enabled");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // Only the first row is read; a table with no rows returns null to the caller.
                    if (query.moveToFirst()) {
                        OffsetDateTime offsetDateTime = UserEntitlementDao_Impl.this.converter.toOffsetDateTime(query.isNull(lastUpdateDateTimeIndex) ? null : query.getString(lastUpdateDateTimeIndex));
                        boolean hasShareInternalFileEnabled = query.getInt(shareInternalFileIndex) != 0;
                        boolean hasShareExternalFileEnabled = query.getInt(shareExternalFileIndex) != 0;
                        boolean hasReadPostEnabled = query.getInt(readPostIndex) != 0;
                        boolean hasWritePostEnabled = query.getInt(writePostIndex) != 0;
                        boolean hasProjectScreenSharingEnabled = query.getInt(projectScreenSharingIndex) != 0;
                        boolean hasProjectScreenSharingOpenMeetingEnabled = query.getInt(projectScreenSharingOpenMeetingIndex) != 0;
                        boolean hasViewScreenSharingEnabled = query.getInt(viewScreenSharingIndex) != 0;
                        boolean hasViewScreenSharingOpenMeetingEnabled = query.getInt(viewScreenSharingOpenMeetingIndex) != 0;
                        boolean hasUseAudioEnabled = query.getInt(useAudioIndex) != 0;
                        boolean hasUseAudioOpenMeetingEnabled = query.getInt(useAudioOpenMeetingIndex) != 0;
                        boolean hasUseVideoEnabled = query.getInt(useVideoIndex) != 0;
                        boolean useVideoOpenMeeting = query.getInt(useVideoOpenMeetingIndex) != 0;
                        // Both branches copy the video open-meeting value unchanged; only the
                        // dial-in flag depends on this column.
                        if (query.getInt(useDialInIndex) != 0) {
                            hasUseVideoOpenMeetingEnabled = useVideoOpenMeeting;
                            hasUseDialInEnabled = true;
                        } else {
                            hasUseVideoOpenMeetingEnabled = useVideoOpenMeeting;
                            hasUseDialInEnabled = false;
                        }
                        userEntitlement = new UserEntitlement(offsetDateTime, hasShareInternalFileEnabled, hasShareExternalFileEnabled, hasReadPostEnabled, hasWritePostEnabled, hasProjectScreenSharingEnabled, hasProjectScreenSharingOpenMeetingEnabled, hasViewScreenSharingEnabled, hasViewScreenSharingOpenMeetingEnabled, hasUseAudioEnabled, hasUseAudioOpenMeetingEnabled, hasUseVideoEnabled, hasUseVideoOpenMeetingEnabled, hasUseDialInEnabled, query.getInt(fetchMeetingLinksIndex) != 0);
                        // The id is set after construction because the constructor does not take
                        // it.
                        userEntitlement.setId(query.getLong(idIndex));
                    } else {
                        userEntitlement = null;
                    }
                    return userEntitlement;
                } finally {
                    // The cursor is closed before the query object is released, and both happen
                    // even when reading throws.
                    query.close();
                    // Releasing here means this query object cannot be reused, so each get call
                    // acquires its own.
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reports no converter classes; the converter this class uses is created in its own field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
