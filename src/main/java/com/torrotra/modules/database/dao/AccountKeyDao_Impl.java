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
import com.torrotra.modules.domain.AccountKey;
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
public final class AccountKeyDao_Impl extends AccountKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountKey> __insertionAdapterOfAccountKey;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  private final EntityDeletionOrUpdateAdapter<AccountKey> __deletionAdapterOfAccountKey;

  private final EntityDeletionOrUpdateAdapter<AccountKey> __updateAdapterOfAccountKey;

  public AccountKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountKey = new EntityInsertionAdapter<AccountKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `account_key` (`account_key_rotation_id`,`account_key_last_update_datetime`,`account_key_room_wrapper_key_value`,`account_key_room_wrapper_key_error_message`,`account_key_room_wrapper_key_error_code`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountKey entity) {
        statement.bindLong(1, entity.getRotationId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final RoomWrapperString _tmpInternalRoomWrapperKey = entity.getInternalRoomWrapperKey();
        if (_tmpInternalRoomWrapperKey.getOptionalValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmpInternalRoomWrapperKey.getOptionalValue());
        }
        final Error _tmpOptionalError = _tmpInternalRoomWrapperKey.getOptionalError();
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
    this.__deletionAdapterOfAccountKey = new EntityDeletionOrUpdateAdapter<AccountKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `account_key` WHERE `account_key_rotation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountKey entity) {
        statement.bindLong(1, entity.getRotationId());
      }
    };
    this.__updateAdapterOfAccountKey = new EntityDeletionOrUpdateAdapter<AccountKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `account_key` SET `account_key_rotation_id` = ?,`account_key_last_update_datetime` = ?,`account_key_room_wrapper_key_value` = ?,`account_key_room_wrapper_key_error_message` = ?,`account_key_room_wrapper_key_error_code` = ? WHERE `account_key_rotation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountKey entity) {
        statement.bindLong(1, entity.getRotationId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final RoomWrapperString _tmpInternalRoomWrapperKey = entity.getInternalRoomWrapperKey();
        if (_tmpInternalRoomWrapperKey.getOptionalValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmpInternalRoomWrapperKey.getOptionalValue());
        }
        final Error _tmpOptionalError = _tmpInternalRoomWrapperKey.getOptionalError();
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
        statement.bindLong(6, entity.getRotationId());
      }
    };
  }

  @Override
  public Object insert(final AccountKey entity, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfAccountKey.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertInternal(final Collection<? extends AccountKey> collection,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfAccountKey.insertAndReturnIdsList(collection);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final AccountKey entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAccountKey.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteInternal(final Collection<? extends AccountKey> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAccountKey.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final AccountKey entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAccountKey.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateInternal(final Collection<? extends AccountKey> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAccountKey.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getAccountKeysInternal(final Set<Long> rotationIds,
      final Continuation<? super List<AccountKey>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM account_key WHERE account_key_rotation_id IN (");
    final int _inputSize = rotationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : rotationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccountKey>>() {
      @Override
      @NonNull
      public List<AccountKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_key_rotation_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "account_key_last_update_datetime");
          final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "account_key_room_wrapper_key_value");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "account_key_room_wrapper_key_error_message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_key_room_wrapper_key_error_code");
          final List<AccountKey> _result = new ArrayList<AccountKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccountKey _item_1;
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
            final RoomWrapperString _tmpInternalRoomWrapperKey;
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
            _tmpInternalRoomWrapperKey = new RoomWrapperString(_tmpOptionalValue,_tmpOptionalError);
            _item_1 = new AccountKey(_tmpRotationId,_tmpLastUpdateDateTime,_tmpInternalRoomWrapperKey);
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
