/*
 * Reads and writes MessageState entities in the message_state table through Room. Every operation
 * runs through CoroutinesRoom.execute, and a suspend caller gets the result through the
 * Continuation argument. The constructor builds three statement adapters, for insert, delete and
 * update. These adapters and the cursor-reading methods use the same three converter fields, which
 * turn the timestamp, state value and error code into strings and back again. Writes run inside a
 * transaction that the callable begins, marks successful and ends. Reads open a cursor, rebuild
 * the nested wrapper and error from nullable columns, and close the cursor and release the pooled
 * query in finally.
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

import com.torrotra.modules.database.converter.ErrorCodeConverter;
import com.torrotra.modules.database.converter.MessageStateConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.MessageState.RoomWrapperMessageState;
import com.torrotra.modules.domain.MessageState.State;
import com.torrotra.modules.domain.core.Error;
import com.torrotra.modules.domain.core.ErrorCode;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MessageStateDao_Impl extends MessageStateDao {
  /**
   * Every adapter, callable and compiled statement in this class runs against this database.
   */
  public final RoomDatabase database;

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a table constraint is skipped instead of raising
   * an error.
   */
  public final EntityInsertionAdapter<MessageState> insertionAdapter;

  /**
   * The converter fields are used both when binding and when reading from the cursor, so the
   * string form one writes must be the one the other parses.
   */
  public final OffsetDateTimeConverter offsetDateTimeConverter = new OffsetDateTimeConverter();

  public final MessageStateConverter messageStateConverter = new MessageStateConverter();

  public final ErrorCodeConverter errorCodeConverter = new ErrorCodeConverter();

  /**
   * Matches rows by message id only, so the other fields of the entity passed in do not affect
   * which row is deleted.
   */
  public final EntityDeletionOrUpdateAdapter<MessageState> deletionAdapter;

  /**
   * Writes all five columns and finds the row with a sixth placeholder holding the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<MessageState> updateAdapter;

  public MessageStateDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MessageState>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 5, which bind below fills in the
        // same order.
        return "INSERT OR IGNORE INTO `message_state` (`message_state_message_id`,`message_state_last_update_datetime`,`message_room_wrapper_state_value`,`message_room_wrapper_state_error_message`,`message_room_wrapper_state_error_code`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageState entity) {
        // Position 1 is always a long, so the id column is never bound as NULL by this adapter.
        statement.bindLong(1, entity.getMessageId());
        final String _tmp;
        // A null from the converter becomes an SQL NULL instead of a string.
        _tmp = MessageStateDao_Impl.this.offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // A null wrapper writes NULL to positions 3, 4 and 5, and the read methods turn that
        // all-NULL case back into a null wrapper. A wrapper whose value converts to null and that
        // has no error also writes three NULLs, so it reads back as a null wrapper.
        final MessageState.RoomWrapperMessageState roomWrapperMessageState = entity.getInternalRoomWrapperMessageState();
        if (roomWrapperMessageState != null) {
          final String _tmp_1;
          _tmp_1 = MessageStateDao_Impl.this.messageStateConverter.fromMessageState(roomWrapperMessageState.getOptionalValue());
          if (_tmp_1 == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp_1);
          }
          // A null error writes NULL to both the message and code columns, and on read the error
          // is rebuilt as null only when both are NULL. For example, a state with no error stores
          // its value in column 3 and NULL in 4 and 5.
          final Error _optionalError = roomWrapperMessageState.getOptionalError();
          if (_optionalError != null) {
            if (_optionalError.getMessage() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, _optionalError.getMessage());
            }
            final String _tmp_2;
            _tmp_2 = MessageStateDao_Impl.this.errorCodeConverter.fromErrorCode(_optionalError.getCode());
            if (_tmp_2 == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, _tmp_2);
            }
          } else {
            statement.bindNull(4);
            statement.bindNull(5);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MessageState>(__db) {
      @Override
      public String createQuery() {
        // A message id with no matching row affects no rows and raises no error.
        return "DELETE FROM `message_state` WHERE `message_state_message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageState entity) {
        statement.bindLong(1, entity.getMessageId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageState>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that on a constraint conflict SQLite deletes the conflicting row
        // rather than failing the update.
        return "UPDATE OR REPLACE `message_state` SET `message_state_message_id` = ?,`message_state_last_update_datetime` = ?,`message_room_wrapper_state_value` = ?,`message_room_wrapper_state_error_message` = ?,`message_room_wrapper_state_error_code` = ? WHERE `message_state_message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MessageState entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp;
        _tmp = MessageStateDao_Impl.this.offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // The nested wrapper is flattened into columns 3 to 5 with the same null rules as the
        // insertion adapter, so both paths store an entity the same way.
        final MessageState.RoomWrapperMessageState roomWrapperMessageState = entity.getInternalRoomWrapperMessageState();
        if (roomWrapperMessageState != null) {
          final String _tmp_1;
          _tmp_1 = MessageStateDao_Impl.this.messageStateConverter.fromMessageState(roomWrapperMessageState.getOptionalValue());
          if (_tmp_1 == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp_1);
          }
          final Error _optionalError = roomWrapperMessageState.getOptionalError();
          if (_optionalError != null) {
            if (_optionalError.getMessage() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, _optionalError.getMessage());
            }
            final String _tmp_2;
            _tmp_2 = MessageStateDao_Impl.this.errorCodeConverter.fromErrorCode(_optionalError.getCode());
            if (_tmp_2 == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, _tmp_2);
            }
          } else {
            statement.bindNull(4);
            statement.bindNull(5);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
        }
        // The WHERE key comes from the same getMessageId call as position 1, so an update keeps
        // the row's id and only replaces its other columns.
        statement.bindLong(6, entity.getMessageId());
      }
    };
  }

  /**
   * The converters are created directly as fields, so this returns an empty list and no converter
   * has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertInternal(final Collection<? extends MessageState> entity,
      final Continuation<? super List<Long>> uuid) {
    // The true flag makes Room run this callable as a write transaction. The callable also opens
    // its own transaction around the batch.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // Returns one row id per entity, in the collection's iteration order.
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(entity);
          // If the insert throws, this line is skipped and endTransaction rolls back every row of
          // the batch, so the collection is written all or nothing.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }

  @Override
  public Object deleteInternal(final Collection<? extends MessageState> entity,
      final Continuation<? super Unit> uuid) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the delete statement once per entity inside one transaction. A failure on any
          // entity rolls back the deletes already done.
          deletionAdapter.handleMultiple(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }

  @Override
  public Object updateInternal(final Collection<? extends MessageState> entity,
      final Continuation<? super Unit> uuid) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the update once per entity. Entities whose id matches no row change nothing, and
          // the batch commits or rolls back as a whole.
          updateAdapter.handleMultiple(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }

  @Override
  public Object delete(final MessageState entity, final Continuation<? super Unit> uuid) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Same transaction pattern as the batch delete, but for a single entity.
          deletionAdapter.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }

  @Override
  public Object insert(final MessageState entity, final Continuation<? super Long> uuid) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row id for this one entity. The transaction is committed only if the
          // insert returns normally.
          long _result = insertionAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }

  @Override
  public Object update(final MessageState entity, final Continuation<? super Unit> uuid) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Updates the single row whose id equals the entity's id.
          updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }

  @Override
  public Object getMessageState(final long messageId,
      final Continuation<? super MessageState> uuid) {
    // LIMIT 1 means at most one row is read, even if several rows match the id.
    final String _sql = "SELECT * FROM message_state WHERE message_state_message_id = ? LIMIT 1";
    // The query comes from Room's pool with one argument slot, and the finally block below must
    // release it after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    // The signal is passed to CoroutinesRoom.execute so that cancelling the coroutine can cancel
    // the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened, because this is a read-only query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MessageState>() {
      @Override
      public MessageState call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter.
          // A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfMessageStateMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_message_id");
          final int _cursorIndexOfMessageStateLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_last_update_datetime");
          final int _cursorIndexOfMessageRoomWrapperStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_value");
          final int _cursorIndexOfMessageRoomWrapperStateErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_message");
          final int _cursorIndexOfMessageRoomWrapperStateErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_code");
          final MessageState _result;
          // With no matching row the method returns null rather than throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageStateMessageId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_cursor.isNull(_cursorIndexOfMessageStateLastUpdateDateTime) ? null : _cursor.getString(_cursorIndexOfMessageStateLastUpdateDateTime));
            final RoomWrapperMessageState _tmpInternalRoomWrapperMessageState;
            // When all three wrapper columns are NULL the wrapper itself is null, which mirrors
            // how bind writes a null wrapper.
            if ((_cursor.isNull(_cursorIndexOfMessageRoomWrapperStateValue) && _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorMessage) && _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorCode))) {
              _tmpInternalRoomWrapperMessageState = null;
            } else {
              final State _optionalValue;
              final String _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateValue) ? null : _cursor.getString(_cursorIndexOfMessageRoomWrapperStateValue);
              // A NULL state column is passed to the converter as null, and the converter decides
              // what state, if any, results.
              _optionalValue = messageStateConverter.toMessageState(_tmp);
              final Error _optionalError;
              // An error object is built whenever either error column is non-NULL. For example,
              // message "timeout" with a NULL code gives new Error("timeout", toErrorCode(null)).
              if ((_cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorMessage) && _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorCode))) {
                _optionalError = null;
              } else {
                final String _tmpMessage;
                _tmpMessage = _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorMessage) ? null : _cursor.getString(_cursorIndexOfMessageRoomWrapperStateErrorMessage);
                final ErrorCode _tmpCode;
                final String _tmp_1;
                _tmp_1 = _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorCode) ? null : _cursor.getString(_cursorIndexOfMessageRoomWrapperStateErrorCode);
                _tmpCode = errorCodeConverter.toErrorCode(_tmp_1);
                _optionalError = new Error(_tmpMessage,_tmpCode);
              }
              _tmpInternalRoomWrapperMessageState = new RoomWrapperMessageState(_optionalValue,_optionalError);
            }
            // The cursor must be read before the finally block closes it, so the whole entity is
            // built here.
            _result = new MessageState(_tmpMessageId, _tmpLastUpdateDateTime, _tmpInternalRoomWrapperMessageState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, uuid);
  }

  @Override
  public Object getMessageStates(final Continuation<? super List<MessageState>> uuid) {
    // Reads every row with no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM message_state";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MessageState>>() {
      @Override
      public List<MessageState> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMessageStateMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_message_id");
          final int _cursorIndexOfMessageStateLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_last_update_datetime");
          final int _cursorIndexOfMessageRoomWrapperStateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_value");
          final int _cursorIndexOfMessageRoomWrapperStateErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_message");
          final int _cursorIndexOfMessageRoomWrapperStateErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_code");
          // The list is sized up front to the cursor's row count, so it need not grow while rows
          // are added.
          final List<MessageState> _result = new ArrayList<MessageState>(_cursor.getCount());
          // A new cursor starts before the first row, so moveToNext visits every row exactly once.
          // An empty table gives an empty list, not null.
          while(_cursor.moveToNext()) {
            final MessageState _item;
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageStateMessageId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_cursor.isNull(_cursorIndexOfMessageStateLastUpdateDateTime) ? null : _cursor.getString(_cursorIndexOfMessageStateLastUpdateDateTime));
            final RoomWrapperMessageState _tmpInternalRoomWrapperMessageState;
            if ((_cursor.isNull(_cursorIndexOfMessageRoomWrapperStateValue) && _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorMessage) && _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorCode))) {
              _tmpInternalRoomWrapperMessageState = null;
            } else {
              final State _optionalValue;
              final String _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateValue) ? null : _cursor.getString(_cursorIndexOfMessageRoomWrapperStateValue);
              _optionalValue = messageStateConverter.toMessageState(_tmp);
              final Error _optionalError;
              if ((_cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorMessage) && _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorCode))) {
                _optionalError = null;
              } else {
                final String _tmpMessage;
                _tmpMessage = _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorMessage) ? null : _cursor.getString(_cursorIndexOfMessageRoomWrapperStateErrorMessage);
                final ErrorCode _tmpCode;
                final String _tmp_1;
                _tmp_1 = _cursor.isNull(_cursorIndexOfMessageRoomWrapperStateErrorCode) ? null : _cursor.getString(_cursorIndexOfMessageRoomWrapperStateErrorCode);
                _tmpCode = errorCodeConverter.toErrorCode(_tmp_1);
                _optionalError = new Error(_tmpMessage,_tmpCode);
              }
              _tmpInternalRoomWrapperMessageState = new RoomWrapperMessageState(_optionalValue,_optionalError);
            }
            // Each row is rebuilt with the same null rules as getMessageState.
            _item = new MessageState(_tmpMessageId, _tmpLastUpdateDateTime, _tmpInternalRoomWrapperMessageState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, uuid);
  }

  @Override
  public Object deleteInternal(final Set<Long> messageIds, final Continuation<? super Unit> uuid) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Builds the IN list with one placeholder per id. For example, three ids give "IN
        // (?,?,?)", and an empty set gives "IN ()", which SQLite accepts and which matches no
        // rows.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM message_state WHERE message_state_message_id IN (");
        final int _inputSize = messageIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction starts. Placeholders are
        // numbered from 1 in the set's iteration order.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : messageIds) {
          // A null element is bound as SQL NULL, which is never equal to any id, so it deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The single DELETE runs in its own transaction, and the count of affected rows is
        // discarded.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, uuid);
  }
}
