package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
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
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.core.Error;
import com.torrotra.modules.domain.core.ErrorCode;
import com.torrotra.modules.domain.core.RoomWrapperString;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageBodyDao_Impl extends MessageBodyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageBody> __insertionAdapterOfMessageBody;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  private final EntityDeletionOrUpdateAdapter<MessageBody> __deletionAdapterOfMessageBody;

  private final EntityDeletionOrUpdateAdapter<MessageBody> __updateAdapterOfMessageBody;

  public MessageBodyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageBody = new EntityInsertionAdapter<MessageBody>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `message_body` (`message_body_message_id`,`message_body_last_update_datetime`,`message_body_room_wrapper_body_value`,`message_body_room_wrapper_body_error_message`,`message_body_room_wrapper_body_error_code`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageBody entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final RoomWrapperString _tmpInternalRoomWrapperBody = entity.getInternalRoomWrapperBody();
        if (_tmpInternalRoomWrapperBody.getOptionalValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmpInternalRoomWrapperBody.getOptionalValue());
        }
        final Error _tmpOptionalError = _tmpInternalRoomWrapperBody.getOptionalError();
        if (_tmpOptionalError != null) {
          if (_tmpOptionalError.getMessage() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpOptionalError.getMessage());
          }
          final String _tmp_1 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_1);
          }
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
        }
      }
    };
    this.__deletionAdapterOfMessageBody = new EntityDeletionOrUpdateAdapter<MessageBody>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `message_body` WHERE `message_body_message_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageBody entity) {
        statement.bindLong(1, entity.getMessageId());
      }
    };
    this.__updateAdapterOfMessageBody = new EntityDeletionOrUpdateAdapter<MessageBody>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `message_body` SET `message_body_message_id` = ?,`message_body_last_update_datetime` = ?,`message_body_room_wrapper_body_value` = ?,`message_body_room_wrapper_body_error_message` = ?,`message_body_room_wrapper_body_error_code` = ? WHERE `message_body_message_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageBody entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final RoomWrapperString _tmpInternalRoomWrapperBody = entity.getInternalRoomWrapperBody();
        if (_tmpInternalRoomWrapperBody.getOptionalValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmpInternalRoomWrapperBody.getOptionalValue());
        }
        final Error _tmpOptionalError = _tmpInternalRoomWrapperBody.getOptionalError();
        if (_tmpOptionalError != null) {
          if (_tmpOptionalError.getMessage() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpOptionalError.getMessage());
          }
          final String _tmp_1 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_1);
          }
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
        }
        statement.bindLong(6, entity.getMessageId());
      }
    };
  }

  @Override
  public Object insert(final MessageBody entity, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageBody.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertInternal(final Collection<? extends MessageBody> collection,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageBody.insertAndReturnIdsList(collection);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final MessageBody entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageBody.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteInternal(final Collection<? extends MessageBody> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageBody.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final MessageBody entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageBody.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateInternal(final Collection<? extends MessageBody> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageBody.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getMessageBodies(final Continuation<? super List<MessageBody>> arg0) {
    final String _sql = "SELECT * FROM message_body";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageBody>>() {
      @Override
      @NonNull
      public List<MessageBody> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_message_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_last_update_datetime");
          final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_value");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_error_message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_error_code");
          final List<MessageBody> _result = new ArrayList<MessageBody>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageBody _item;
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final RoomWrapperString _tmpInternalRoomWrapperBody;
            final String _tmpOptionalValue;
            if (_cursor.isNull(_cursorIndexOfOptionalValue)) {
              _tmpOptionalValue = null;
            } else {
              _tmpOptionalValue = _cursor.getString(_cursorIndexOfOptionalValue);
            }
            final Error _tmpOptionalError;
            if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              final ErrorCode _tmpCode;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCode);
              }
              _tmpCode = __errorCodeConverter.toErrorCode(_tmp_1);
              _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
            } else {
              _tmpOptionalError = null;
            }
            _tmpInternalRoomWrapperBody = new RoomWrapperString(_tmpOptionalValue,_tmpOptionalError);
            _item = new MessageBody(_tmpMessageId,_tmpLastUpdateDateTime,_tmpInternalRoomWrapperBody);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object deleteInternal(final Set<Long> messageIds, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM message_body WHERE message_body_message_id IN (");
        final int _inputSize = messageIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : messageIds) {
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
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
