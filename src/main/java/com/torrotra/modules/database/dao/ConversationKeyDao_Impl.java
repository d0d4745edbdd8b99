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
import com.torrotra.modules.domain.ConversationKey;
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
public final class ConversationKeyDao_Impl extends ConversationKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationKey> __insertionAdapterOfConversationKey;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  private final EntityDeletionOrUpdateAdapter<ConversationKey> __deletionAdapterOfConversationKey;

  private final EntityDeletionOrUpdateAdapter<ConversationKey> __updateAdapterOfConversationKey;

  public ConversationKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationKey = new EntityInsertionAdapter<ConversationKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `conversation_key` (`conversation_key_conversation_id`,`conversation_key_rotation_id`,`conversation_key_last_update_datetime`,`conversation_key_wrapped_key`,`conversation_key_room_wrapper_unwrapped_key_value`,`conversation_key_room_wrapper_unwrapped_key_error_message`,`conversation_key_room_wrapper_unwrapped_key_error_code`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationKey entity) {
        statement.bindLong(1, entity.getConversationId());
        statement.bindLong(2, entity.getRotationId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getWrappedKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWrappedKey());
        }
        final RoomWrapperString _tmpInternalRoomWrapperUnwrappedKey = entity.getInternalRoomWrapperUnwrappedKey();
        if (_tmpInternalRoomWrapperUnwrappedKey.getOptionalValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmpInternalRoomWrapperUnwrappedKey.getOptionalValue());
        }
        final Error _tmpOptionalError = _tmpInternalRoomWrapperUnwrappedKey.getOptionalError();
        if (_tmpOptionalError != null) {
          if (_tmpOptionalError.getMessage() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpOptionalError.getMessage());
          }
          final String _tmp_1 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
          if (_tmp_1 == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmp_1);
          }
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfConversationKey = new EntityDeletionOrUpdateAdapter<ConversationKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `conversation_key` WHERE `conversation_key_conversation_id` = ? AND `conversation_key_rotation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationKey entity) {
        statement.bindLong(1, entity.getConversationId());
        statement.bindLong(2, entity.getRotationId());
      }
    };
    this.__updateAdapterOfConversationKey = new EntityDeletionOrUpdateAdapter<ConversationKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `conversation_key` SET `conversation_key_conversation_id` = ?,`conversation_key_rotation_id` = ?,`conversation_key_last_update_datetime` = ?,`conversation_key_wrapped_key` = ?,`conversation_key_room_wrapper_unwrapped_key_value` = ?,`conversation_key_room_wrapper_unwrapped_key_error_message` = ?,`conversation_key_room_wrapper_unwrapped_key_error_code` = ? WHERE `conversation_key_conversation_id` = ? AND `conversation_key_rotation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationKey entity) {
        statement.bindLong(1, entity.getConversationId());
        statement.bindLong(2, entity.getRotationId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getWrappedKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWrappedKey());
        }
        final RoomWrapperString _tmpInternalRoomWrapperUnwrappedKey = entity.getInternalRoomWrapperUnwrappedKey();
        if (_tmpInternalRoomWrapperUnwrappedKey.getOptionalValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmpInternalRoomWrapperUnwrappedKey.getOptionalValue());
        }
        final Error _tmpOptionalError = _tmpInternalRoomWrapperUnwrappedKey.getOptionalError();
        if (_tmpOptionalError != null) {
          if (_tmpOptionalError.getMessage() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpOptionalError.getMessage());
          }
          final String _tmp_1 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
          if (_tmp_1 == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmp_1);
          }
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
        }
        statement.bindLong(8, entity.getConversationId());
        statement.bindLong(9, entity.getRotationId());
      }
    };
  }

  @Override
  public Object insert(final ConversationKey entity, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfConversationKey.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertInternal(final Collection<? extends ConversationKey> collection,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfConversationKey.insertAndReturnIdsList(collection);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final ConversationKey entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversationKey.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteInternal(final Collection<? extends ConversationKey> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversationKey.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final ConversationKey entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversationKey.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateInternal(final Collection<? extends ConversationKey> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversationKey.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getConversationKeysInternal(final Set<Long> conversationIds,
      final Continuation<? super List<ConversationKey>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM conversation_key WHERE conversation_key_conversation_id IN (");
    final int _inputSize = conversationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : conversationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConversationKey>>() {
      @Override
      @NonNull
      public List<ConversationKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_conversation_id");
          final int _cursorIndexOfRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_rotation_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_last_update_datetime");
          final int _cursorIndexOfWrappedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_wrapped_key");
          final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_room_wrapper_unwrapped_key_value");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_room_wrapper_unwrapped_key_error_message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_key_room_wrapper_unwrapped_key_error_code");
          final List<ConversationKey> _result = new ArrayList<ConversationKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConversationKey _item_1;
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final long _tmpRotationId;
            _tmpRotationId = _cursor.getLong(_cursorIndexOfRotationId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpWrappedKey;
            if (_cursor.isNull(_cursorIndexOfWrappedKey)) {
              _tmpWrappedKey = null;
            } else {
              _tmpWrappedKey = _cursor.getString(_cursorIndexOfWrappedKey);
            }
            final RoomWrapperString _tmpInternalRoomWrapperUnwrappedKey;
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
            _tmpInternalRoomWrapperUnwrappedKey = new RoomWrapperString(_tmpOptionalValue,_tmpOptionalError);
            _item_1 = new ConversationKey(_tmpConversationId,_tmpRotationId,_tmpLastUpdateDateTime,_tmpWrappedKey,_tmpInternalRoomWrapperUnwrappedKey);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
