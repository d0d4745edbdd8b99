/*
 * Implements Room access to the message_entity_tag table. The constructor builds three statement
 * adapters: insert-or-ignore, delete by key, and update-or-replace by key. Each adapter binds a
 * MessageEntityTag's fields into SQL parameters. Each suspend method passes a Callable to
 * CoroutinesRoom.execute, which completes the Continuation with the Callable's result. Every write
 * runs between beginTransaction and endTransaction, so a batch commits as a whole or is rolled
 * back. A row is identified by message id plus range start and range end, and the range is stored
 * as two nullable columns.
 */
package com.torrotra.modules.database.dao;

import kotlin.coroutines.Continuation;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityTag;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
public final class MessageEntityTagDao_Impl extends MessageEntityTagDao {
  /**
   * Database used for every statement, query and transaction here; all three adapters are built
   * against it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MessageEntityTag> __insertionAdapterOfMessageEntityTag;

  /**
   * One converter instance serves the insert and update bindings and the query reader, so dates
   * are written to and parsed from text the same way.
   */
  public final OffsetDateTimeConverter dateTimeConverter = new OffsetDateTimeConverter();

  public final EntityDeletionOrUpdateAdapter<MessageEntityTag> __deletionAdapterOfMessageEntityTag;

  public final EntityDeletionOrUpdateAdapter<MessageEntityTag> __updateAdapterOfMessageEntityTag;

  public MessageEntityTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR IGNORE, a row whose key already exists is skipped rather than replaced, and
    // SQLite reports row id -1 for the skipped insert.
    this.__insertionAdapterOfMessageEntityTag = new EntityInsertionAdapter<MessageEntityTag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `message_entity_tag` (`message_entity_tag_message_id`,`message_entity_tag_last_update_datetime`,`message_entity_tag_text`,`message_entity_tag_range_start`,`message_entity_tag_range_end`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntityTag value) {
        // Parameter positions must match the column list in createQuery: 1 message id, 2 date
        // text, 3 text, 4 range start, 5 range end.
        stmt.bindLong(1, value.getMessageId());
        final String _tmp;
        _tmp = dateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        // A null range binds NULL to both range columns. getMessageEntities turns a row with both
        // columns NULL back into a null range.
        final MessageEntityRange _tmpRange = value.getRange();
        if (_tmpRange != null) {
          stmt.bindLong(4, _tmpRange.getStart());
          stmt.bindLong(5, _tmpRange.getEnd());
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    // Deletes by the full key. A tag with a null range binds NULL keys, and SQL's = never matches
    // NULL, so no row is removed for such a tag.
    this.__deletionAdapterOfMessageEntityTag = new EntityDeletionOrUpdateAdapter<MessageEntityTag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_entity_tag` WHERE `message_entity_tag_message_id` = ? AND `message_entity_tag_range_start` = ? AND `message_entity_tag_range_end` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntityTag value) {
        stmt.bindLong(1, value.getMessageId());
        final MessageEntityRange _tmpRange = value.getRange();
        if (_tmpRange != null) {
          stmt.bindLong(2, _tmpRange.getStart());
          stmt.bindLong(3, _tmpRange.getEnd());
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
      }
    };
    // OR REPLACE means that if the SET values collide with another row's key, that row is replaced
    // instead of the update failing.
    this.__updateAdapterOfMessageEntityTag = new EntityDeletionOrUpdateAdapter<MessageEntityTag>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `message_entity_tag` SET `message_entity_tag_message_id` = ?,`message_entity_tag_last_update_datetime` = ?,`message_entity_tag_text` = ?,`message_entity_tag_range_start` = ?,`message_entity_tag_range_end` = ? WHERE `message_entity_tag_message_id` = ? AND `message_entity_tag_range_start` = ? AND `message_entity_tag_range_end` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntityTag value) {
        // Positions 1 to 5 carry the new values and 6 to 8 the key for WHERE. Both come from the
        // same object, so the key columns are written back unchanged.
        stmt.bindLong(1, value.getMessageId());
        final String _tmp;
        _tmp = dateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        final MessageEntityRange _tmpRange = value.getRange();
        if (_tmpRange != null) {
          stmt.bindLong(4, _tmpRange.getStart());
          stmt.bindLong(5, _tmpRange.getEnd());
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // Key columns for the WHERE clause
        stmt.bindLong(6, value.getMessageId());
        // The range is read a second time, for the WHERE key. It must give the same start and end
        // as positions 4 and 5, or the row would not be found.
        final MessageEntityRange _tmpRange_1 = value.getRange();
        if (_tmpRange_1 != null) {
          stmt.bindLong(7, _tmpRange_1.getStart());
          stmt.bindLong(8, _tmpRange_1.getEnd());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
  }

  /**
   * handleMultiple runs the compiled delete once per element, all inside one transaction.
   */
  @Override
  public Object deleteInternal(final Collection<? extends MessageEntityTag> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If any delete throws, setTransactionSuccessful is skipped, and endTransaction rolls
          // back every delete in this batch.
          __deletionAdapterOfMessageEntityTag.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Passing false to execute marks this as a read with no transaction of its own. The cancellation
   * signal lets the coroutine's cancellation reach the query.
   */
  @Override
  public Object getMessageEntities(final Continuation<? super List<MessageEntityTag>> $completion) {
    final String _sql = "SELECT * FROM message_entity_tag";
    // Takes zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntityTag>>() {
      @Override
      public List<MessageEntityTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_message_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_last_update_datetime");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_text");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_end");
          // Sized to the cursor's row count, so the list never grows while rows are added.
          final List<MessageEntityTag> _result = new ArrayList<MessageEntityTag>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = dateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            // The range is absent only when both of its columns are null
            final MessageEntityRange _tmpRange;
            if (!(_cursor.isNull(_cursorIndexOfStart) && _cursor.isNull(_cursorIndexOfEnd))) {
              final int _tmpStart;
              _tmpStart = _cursor.getInt(_cursorIndexOfStart);
              final int _tmpEnd;
              _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
              _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
            }  else  {
               _tmpRange = null;
            }
            // The constructor's argument order is id, date, range, text, which differs from the
            // column order used when binding.
            _result.add(new MessageEntityTag(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText));
          }
          return _result;
        } finally {
          // Runs even if mapping a row throws. release hands the query object back to Room's pool,
          // so _statement must not be used after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * An empty list means this DAO needs no provided type converter instances; the date converter is
   * created directly above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns one row id per element in iteration order. An element skipped by INSERT OR IGNORE gets
   * -1.
   */
  @Override
  public Object insertInternal(final Collection<? extends MessageEntityTag> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All inserts share this one transaction, so a failure partway rolls back the rows
          // already inserted in this call.
          final List<Long> _result = __insertionAdapterOfMessageEntityTag.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateInternal(final Collection<? extends MessageEntityTag> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageEntityTag.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes one tag by its key, with the same null-range behaviour as the batch delete.
   */
  @Override
  public Object delete(final MessageEntityTag entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntityTag.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Builds the SQL at call time, because the number of placeholders equals the set size. For
   * example, ids {3, 7} give "IN (?,?)", with 3 bound to position 1 and 7 to position 2. An empty
   * set gives "IN ()", which SQLite accepts and which matches no row.
   */
  @Override
  public Object deleteInternal(final Set<Long> messageIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM message_entity_tag WHERE message_entity_tag_message_id IN (");
        final int _inputSize = messageIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction begins. Only
        // executeUpdateDelete runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : messageIds) {
          // A null element binds NULL, which no message id equals inside IN, so it deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the new row id, or -1 when a row with the same key already exists and the insert is
   * ignored.
   */
  @Override
  public Object insert(final MessageEntityTag entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageEntityTag.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates the single row matching the entity's own key. If no row matches, nothing changes and
   * no error is raised.
   */
  @Override
  public Object update(final MessageEntityTag entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageEntityTag.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
