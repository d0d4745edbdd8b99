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
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.MessageEntityMention;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.UserEmbedded;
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
public final class MessageEntityMentionDao_Impl extends MessageEntityMentionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntityMention> __insertionAdapterOfMessageEntityMention;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<MessageEntityMention> __deletionAdapterOfMessageEntityMention;

  private final EntityDeletionOrUpdateAdapter<MessageEntityMention> __updateAdapterOfMessageEntityMention;

  public MessageEntityMentionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntityMention = new EntityInsertionAdapter<MessageEntityMention>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `message_entity_mention` (`message_entity_mention_message_id`,`message_entity_mention_last_update_datetime`,`message_entity_mention_range_start`,`message_entity_mention_range_end`,`message_entity_mention_user_id`,`message_entity_mention_user_remote_id`,`message_entity_mention_user_pretty_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityMention entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(3, _tmpRange.getStart());
        statement.bindLong(4, _tmpRange.getEnd());
        final UserEmbedded _tmpUser = entity.getUser();
        statement.bindLong(5, _tmpUser.getId());
        if (_tmpUser.getRemoteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpUser.getRemoteId());
        }
        if (_tmpUser.getPrettyName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmpUser.getPrettyName());
        }
      }
    };
    this.__deletionAdapterOfMessageEntityMention = new EntityDeletionOrUpdateAdapter<MessageEntityMention>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `message_entity_mention` WHERE `message_entity_mention_message_id` = ? AND `message_entity_mention_range_start` = ? AND `message_entity_mention_range_end` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityMention entity) {
        statement.bindLong(1, entity.getMessageId());
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(2, _tmpRange.getStart());
        statement.bindLong(3, _tmpRange.getEnd());
      }
    };
    this.__updateAdapterOfMessageEntityMention = new EntityDeletionOrUpdateAdapter<MessageEntityMention>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `message_entity_mention` SET `message_entity_mention_message_id` = ?,`message_entity_mention_last_update_datetime` = ?,`message_entity_mention_range_start` = ?,`message_entity_mention_range_end` = ?,`message_entity_mention_user_id` = ?,`message_entity_mention_user_remote_id` = ?,`message_entity_mention_user_pretty_name` = ? WHERE `message_entity_mention_message_id` = ? AND `message_entity_mention_range_start` = ? AND `message_entity_mention_range_end` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityMention entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(3, _tmpRange.getStart());
        statement.bindLong(4, _tmpRange.getEnd());
        final UserEmbedded _tmpUser = entity.getUser();
        statement.bindLong(5, _tmpUser.getId());
        if (_tmpUser.getRemoteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpUser.getRemoteId());
        }
        if (_tmpUser.getPrettyName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmpUser.getPrettyName());
        }
        statement.bindLong(8, entity.getMessageId());
        final MessageEntityRange _tmpRange_1 = entity.getRange();
        statement.bindLong(9, _tmpRange_1.getStart());
        statement.bindLong(10, _tmpRange_1.getEnd());
      }
    };
  }

  @Override
  public Object insert(final MessageEntityMention entity, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageEntityMention.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertInternal(final Collection<? extends MessageEntityMention> collection,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageEntityMention.insertAndReturnIdsList(collection);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final MessageEntityMention entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntityMention.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteInternal(final Collection<? extends MessageEntityMention> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntityMention.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final MessageEntityMention entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageEntityMention.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateInternal(final Collection<? extends MessageEntityMention> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageEntityMention.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getMessageEntities(final Continuation<? super List<MessageEntityMention>> arg0) {
    final String _sql = "SELECT * FROM message_entity_mention";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntityMention>>() {
      @Override
      @NonNull
      public List<MessageEntityMention> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_message_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_last_update_datetime");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_end");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_remote_id");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_pretty_name");
          final List<MessageEntityMention> _result = new ArrayList<MessageEntityMention>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntityMention _item;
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
            final MessageEntityRange _tmpRange;
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
            final UserEmbedded _tmpUser;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpPrettyName;
            if (_cursor.isNull(_cursorIndexOfPrettyName)) {
              _tmpPrettyName = null;
            } else {
              _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
            }
            _tmpUser = new UserEmbedded(_tmpId,_tmpRemoteId,_tmpPrettyName);
            _item = new MessageEntityMention(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpUser);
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
        _stringBuilder.append("DELETE FROM message_entity_mention WHERE message_entity_mention_message_id IN (");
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
