/*
 * Saves, changes, deletes and reads rows of the message table through Room, and builds each
 * message together with its body, sender, state, attachments and text entities. All writes go
 * through three adapters that the constructor builds once. Each adapter binds a Message's plain
 * and nested fields to fixed parameter positions, and the write runs inside a transaction. Each
 * read takes a pooled query, binds its arguments, runs on Room's coroutine executors and rebuilds
 * nested objects from the columns through the shared converters. The detail read walks its cursor
 * twice: the first pass collects message and sender ids, the relation helpers then fill those
 * keyed maps, and the second pass builds the results.
 */
package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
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
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageStateConverter;
import com.torrotra.modules.database.converter.MessageTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.domain.MessageAttachment;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityMention;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityTag;
import com.torrotra.modules.domain.MessageEntityUrl;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserEmbedded;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity;
import com.torrotra.modules.domain.core.ErrorCode;
import com.torrotra.modules.domain.core.RoomWrapperString;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract MessageDao on top of a RoomDatabase. Each suspend-style method returns
 * what CoroutinesRoom.execute returns, and that call completes the given Continuation with the
 * Callable's result. When a method passes true, Room runs its Callable on the transaction
 * executor; the other methods run on the query executor. Nested value objects are flattened into
 * prefixed columns. When reading, a nested object comes back null only if every one of its columns
 * is NULL, and the write path relies on that same rule.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
  // The database that every adapter and query runs against. The constructor passes it to each
  // adapter, and the query methods use it to begin and end transactions and as the target of
  // DBUtil.query.
  public final RoomDatabase __db;

  // Writes with INSERT OR IGNORE. A Message whose row clashes with an existing key is skipped
  // instead of raising a constraint error, and insert and insertInternal report that skip as -1
  // where a row id would be.
  public final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // Deletes by message_id only. No other field of the Message passed in has any effect on which
  // row is removed.
  public final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  // Rewrites every column of the row whose message_id equals the Message's id, using UPDATE OR
  // REPLACE. A Message whose id matches no row changes nothing at all.
  public final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  // Converts OffsetDateTime values to the strings stored in the datetime columns, and back again.
  // This one instance serves both timestamps of a message and the timestamp of every related row
  // the relation helpers read.
  public final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  // Converts Message.Quote.Type to the text stored in message_quote_type, and back. It is used by
  // both adapters and by every reader of message rows.
  public final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  // Converts Message.Type to the text stored in message_room_wrapper_type_value, and back.
  public final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  // Converts ErrorCode to the error-code text columns of message rows, message body rows and
  // message state rows, and back.
  public final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  // Used only when reading message_state rows, to turn the stored state text back into
  // MessageState.State.
  public final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  // Builds the three write adapters once, so every call reuses their SQL and binding logic instead
  // of creating new ones. Each anonymous adapter refers to the converter fields. Those fields are
  // already set when this body runs, because Java runs field initializers before the constructor
  // body.
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The fifteen columns match the fifteen bind positions, in the order bind fills them.
        // nullif(?, 0) turns an id of 0 into NULL, so a Message carrying id 0 never writes 0 as an
        // explicit key. Any other id, such as 42, is stored as given.
        return "INSERT OR IGNORE INTO `message` (`message_id`,`message_remote_id`,`message_last_update_datetime`,`message_conversation_id`,`message_ingestion_datetime`,`message_is_inflated`,`message_is_suppressed`,`message_sender_id`,`message_sender_remote_id`,`message_sender_pretty_name`,`message_quote_message_id`,`message_quote_type`,`message_room_wrapper_type_value`,`message_room_wrapper_type_error_message`,`message_room_wrapper_type_error_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        }
        else  {
          stmt.bindString(2, value.getRemoteId());
        }
        final String _tmp;
        // The converter chooses the text form. A null result, whether from a null timestamp or
        // from the converter itself, stores NULL.
        _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        }
        else  {
          stmt.bindString(3, _tmp);
        }
        // The conversation id is a primitive long, so it is always bound and never NULL on insert.
        stmt.bindLong(4, value.getConversationId());
        final String _tmp_1;
        _tmp_1 = __offsetDateTimeConverter.fromOffsetDateTime(value.getIngestionDateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        }
        else  {
          stmt.bindString(5, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as integers: true binds 1 and false binds 0. This matches the != 0
        // test used when reading, so any stored non-zero value also reads back as true.
        _tmp_2 = value.isInflated() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // When InflatedFields is null, positions 7 to 12 all become NULL, which is exactly the
        // shape the readers test for when rebuilding a null InflatedFields. When it is present,
        // position 7 always gets 0 or 1. So a present InflatedFields never reads back as null,
        // even if its sender and quote are both null.
        final Message.InflatedFields _tmpInflatedFields = value.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final int _tmp_3;
          _tmp_3 = _tmpInflatedFields.isSuppressed() ? 1 : 0;
          stmt.bindLong(7, _tmp_3);
          // A null sender sets positions 8 to 10 to NULL together. A present sender always binds
          // its id at position 8. For example, a sender whose remote id and pretty name are both
          // null still returns after a round trip, because its id column is not NULL.
          final UserEmbedded _tmpSender = _tmpInflatedFields.getSender();
          if (_tmpSender != null) {
            stmt.bindLong(8, _tmpSender.getId());
            if (_tmpSender.getRemoteId() == null) {
              stmt.bindNull(9);
            }
            else  {
              stmt.bindString(9, _tmpSender.getRemoteId());
            }
            if (_tmpSender.getPrettyName() == null) {
              stmt.bindNull(10);
            }
            else  {
              stmt.bindString(10, _tmpSender.getPrettyName());
            }
          }
          else  {
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
          }
          // A present quote always binds its message id at position 11. Its type at position 12 is
          // NULL when the converter returns null. Reading rebuilds the quote whenever either of
          // these two columns holds a value.
          final Message.Quote _tmpQuote = _tmpInflatedFields.getQuote();
          if (_tmpQuote != null) {
            stmt.bindLong(11, _tmpQuote.getMessageId());
            final String _tmp_4;
            _tmp_4 = __messageQuoteTypeConverter.fromMessageQuoteType(_tmpQuote.getType());
            if (_tmp_4 == null) {
              stmt.bindNull(12);
            }
            else  {
              stmt.bindString(12, _tmp_4);
            }
          }
          else  {
            stmt.bindNull(11);
            stmt.bindNull(12);
          }
        }
        else  {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // Positions 13 to 15 hold the wrapped type: its value goes through the type converter,
        // then an optional error is stored as message text and a converted code. A null wrapper,
        // or a null error, sets every position it covers to NULL. Reading uses that all-NULL test
        // to tell a missing object from a present one.
        final Message.RoomWrapperMessageType _tmpInternalRoomWrapperType = value.getInternalRoomWrapperType();
        if (_tmpInternalRoomWrapperType != null) {
          final String _tmp_5;
          _tmp_5 = __messageTypeConverter.fromMessageType(_tmpInternalRoomWrapperType.getOptionalValue());
          if (_tmp_5 == null) {
            stmt.bindNull(13);
          }
          else  {
            stmt.bindString(13, _tmp_5);
          }
          final com.torrotra.modules.domain.core.Error _tmpOptionalError = _tmpInternalRoomWrapperType.getOptionalError();
          if (_tmpOptionalError != null) {
            // The error message and the error code are handled separately, so an error with a code
            // but no message stores NULL at 14 and the code text at 15.
            if (_tmpOptionalError.getMessage() == null) {
              stmt.bindNull(14);
            }
            else  {
              stmt.bindString(14, _tmpOptionalError.getMessage());
            }
            final String _tmp_6;
            _tmp_6 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
            if (_tmp_6 == null) {
              stmt.bindNull(15);
            }
            else  {
              stmt.bindString(15, _tmp_6);
            }
          }
          else  {
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
        }
        else  {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message` WHERE `message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Only the key is bound, because the single placeholder, in the WHERE clause, is position
        // 1.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // There are sixteen placeholders. The first fifteen mirror the insert's columns; the
        // sixteenth, in the WHERE clause, picks the row by its current id. Positions 1 and 16 get
        // the same id, so the key is set to its own value. With OR REPLACE, if the new values
        // break a uniqueness constraint, SQLite deletes the other conflicting row and finishes
        // this update instead of aborting.
        return "UPDATE OR REPLACE `message` SET `message_id` = ?,`message_remote_id` = ?,`message_last_update_datetime` = ?,`message_conversation_id` = ?,`message_ingestion_datetime` = ?,`message_is_inflated` = ?,`message_is_suppressed` = ?,`message_sender_id` = ?,`message_sender_remote_id` = ?,`message_sender_pretty_name` = ?,`message_quote_message_id` = ?,`message_quote_type` = ?,`message_room_wrapper_type_value` = ?,`message_room_wrapper_type_error_message` = ?,`message_room_wrapper_type_error_code` = ? WHERE `message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          stmt.bindNull(2);
        }
        else  {
          stmt.bindString(2, value.getRemoteId());
        }
        final String _tmp;
        _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        }
        else  {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getConversationId());
        final String _tmp_1;
        _tmp_1 = __offsetDateTimeConverter.fromOffsetDateTime(value.getIngestionDateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        }
        else  {
          stmt.bindString(5, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isInflated() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final Message.InflatedFields _tmpInflatedFields = value.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final int _tmp_3;
          _tmp_3 = _tmpInflatedFields.isSuppressed() ? 1 : 0;
          stmt.bindLong(7, _tmp_3);
          final UserEmbedded _tmpSender = _tmpInflatedFields.getSender();
          if (_tmpSender != null) {
            stmt.bindLong(8, _tmpSender.getId());
            if (_tmpSender.getRemoteId() == null) {
              stmt.bindNull(9);
            }
            else  {
              stmt.bindString(9, _tmpSender.getRemoteId());
            }
            if (_tmpSender.getPrettyName() == null) {
              stmt.bindNull(10);
            }
            else  {
              stmt.bindString(10, _tmpSender.getPrettyName());
            }
          }
          else  {
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
          }
          final Message.Quote _tmpQuote = _tmpInflatedFields.getQuote();
          if (_tmpQuote != null) {
            stmt.bindLong(11, _tmpQuote.getMessageId());
            final String _tmp_4;
            _tmp_4 = __messageQuoteTypeConverter.fromMessageQuoteType(_tmpQuote.getType());
            if (_tmp_4 == null) {
              stmt.bindNull(12);
            }
            else  {
              stmt.bindString(12, _tmp_4);
            }
          }
          else  {
            stmt.bindNull(11);
            stmt.bindNull(12);
          }
        }
        else  {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final Message.RoomWrapperMessageType _tmpInternalRoomWrapperType = value.getInternalRoomWrapperType();
        if (_tmpInternalRoomWrapperType != null) {
          final String _tmp_5;
          _tmp_5 = __messageTypeConverter.fromMessageType(_tmpInternalRoomWrapperType.getOptionalValue());
          if (_tmp_5 == null) {
            stmt.bindNull(13);
          }
          else  {
            stmt.bindString(13, _tmp_5);
          }
          final com.torrotra.modules.domain.core.Error _tmpOptionalError = _tmpInternalRoomWrapperType.getOptionalError();
          if (_tmpOptionalError != null) {
            if (_tmpOptionalError.getMessage() == null) {
              stmt.bindNull(14);
            }
            else  {
              stmt.bindString(14, _tmpOptionalError.getMessage());
            }
            final String _tmp_6;
            _tmp_6 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
            if (_tmp_6 == null) {
              stmt.bindNull(15);
            }
            else  {
              stmt.bindString(15, _tmp_6);
            }
          }
          else  {
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
        }
        else  {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // Position 16 feeds the WHERE clause. Reusing getId here means an update always targets
        // the row that already has this message's id, never some other row.
        stmt.bindLong(16, value.getId());
      }
    };
  }

  // Returns an empty list because all five converters are created here as plain fields, so the
  // database builder need not supply any converter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts every message in one transaction and returns one row id per message, in the
  // collection's iteration order. An entry is -1 for any message the OR IGNORE clause skipped. For
  // example, three messages where the second clashes give a list like [7, -1, 8]. If any insert
  // throws, setTransactionSuccessful is never reached, endTransaction rolls back, and none of the
  // batch is kept.
  @Override
  public Object insertInternal(final Collection<? extends Message> messages,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // beginTransaction sits before the try and endTransaction in the finally, so the two pair
        // up on every path. The transaction commits only if setTransactionSuccessful ran first;
        // otherwise ending it rolls back.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfMessage.insertAndReturnIdsList(messages);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each message by its id inside one transaction. A message whose id has no row is passed
  // over without error. handleMultiple reports how many rows it deleted, but this method returns
  // Unit instead, so callers cannot tell how many rows were actually removed.
  @Override
  public Object deleteInternal(final Collection<? extends Message> messages,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessage.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the update statement once per message inside one transaction. Either every matching row
  // changes or, if an exception is thrown, none do. Messages whose ids match no row are left as
  // they are.
  @Override
  public Object updateInternal(final Collection<? extends Message> messages,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessage.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-message form of insertInternal. It returns the new row id, or -1 when OR IGNORE skipped
  // the row. It still opens its own transaction, so a failure rolls back in the same way as the
  // batch form.
  @Override
  public Object insert(final Message message, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the one row that has this message's id, inside its own transaction. An id with no row
  // deletes nothing and raises no error.
  @Override
  public Object delete(final Message message, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessage.handle(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates one row by id, under the same OR REPLACE rule as updateInternal, so a uniqueness clash
  // removes the other row instead of failing.
  @Override
  public Object update(final Message message, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessage.handle(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Finds the local id for a remote id. It returns null when no row matches, and also when the
  // matched id column is NULL. A null argument binds NULL, and because = NULL is never true in
  // SQL, a null remote id always returns null. LIMIT 1 takes the first matching row; if several
  // rows share the remote id, which one comes first is not guaranteed, since there is no ORDER BY.
  @Override
  public Object getMessageId(final String messageRemoteId, Continuation<? super Long> continuation) {
    final String _sql = "SELECT message_id AS id FROM message WHERE message_remote_id = ? LIMIT 1";
    // Takes a pooled statement sized for one argument. It is released in the finally block after
    // the cursor closes, and it must not be used after release because the pool may hand it to
    // another query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageRemoteId);
    }
    // The signal lets Room stop the running query when the calling coroutine is cancelled, instead
    // of waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final Long _result;
          // moveToFirst returns false on an empty result, and that is the no-match case that
          // returns null.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Maps a set of remote ids to their local ids in one query, with one placeholder per element.
  // For example, {"a","b","c"} builds IN (?,?,?) and binds a, b and c at positions 1 to 3. A
  // remote id with no row simply has no pair in the result, and the result order follows the
  // database, not the set. An empty set gives IN (), which SQLite accepts and which matches
  // nothing, so the result is an empty list.
  @Override
  public Object getMessageIdsInternal(final Set<String> remoteIds,
      Continuation<? super List<DefaultIdAndRemoteIdEntity>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT is built piece by piece. The aliases id and remote_id are the names the cursor
    // looks up below, so renaming one means renaming the other.
    _stringBuilder.append("SELECT");
    _stringBuilder.append(" ");
    _stringBuilder.append("message_id");
    _stringBuilder.append(" ");
    _stringBuilder.append("AS");
    _stringBuilder.append(" ");
    _stringBuilder.append("id");
    _stringBuilder.append(",");
    _stringBuilder.append(" ");
    _stringBuilder.append("message_remote_id");
    _stringBuilder.append(" ");
    _stringBuilder.append("AS");
    _stringBuilder.append(" ");
    _stringBuilder.append("remote_id");
    _stringBuilder.append(" FROM message WHERE message_remote_id IN (");
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the IN list, so the argument count is simply the size of the
    // set.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in the set's iteration order, starting at position 1. A null element binds NULL, which
    // cannot match any row.
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DefaultIdAndRemoteIdEntity>>() {
      @Override
      public List<DefaultIdAndRemoteIdEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if an alias is missing from the result, instead of
          // reading a wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final List<DefaultIdAndRemoteIdEntity> _result = new ArrayList<DefaultIdAndRemoteIdEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DefaultIdAndRemoteIdEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            // Each row gives one pair. If the table holds several rows with the same remote id,
            // the list gets one pair for each of them.
            _item_1 = new DefaultIdAndRemoteIdEntity(_tmpId,_tmpRemoteId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads every row of message_and_all_detail for one conversation and combines each with its
  // body, sender, state and four lists of related rows. The main query and the follow-up queries
  // run in one transaction, so they all read the same committed data. For n rows, the work is one
  // main query plus up to eight keyed lookups, each split into chunks when it has too many ids,
  // not eight queries per row.
  @Override
  public Object getMessageAndAllDetails(final long conversationId,
      Continuation<? super List<MessageAndAllDetail>> continuation) {
    // SELECT * returns every column of message_and_all_detail. Only the fifteen message columns
    // named below are read, so any other columns it has are ignored.
    final String _sql = "SELECT * FROM message_and_all_detail WHERE message_conversation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing true makes Room treat this call as a transaction and run it on its transaction
    // executor. The explicit begin and end below mark where that transaction starts and stops.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<MessageAndAllDetail>>() {
      @Override
      public List<MessageAndAllDetail> call() throws Exception {
        __db.beginTransaction();
        try {
          // The true argument lets DBUtil copy the result into an in-memory cursor when it is
          // large. The second pass, after moveToPosition(-1), then walks the same rows again.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, _cancellationSignal);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
            final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
            final int _cursorIndexOfIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
            final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
            final int _cursorIndexOfIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
            final int _cursorIndexOfSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
            final int _cursorIndexOfSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
            final int _cursorIndexOfQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
            final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_value");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_message");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_code");
            // Keyed maps, one for each relation. The three single-valued maps (body, sender,
            // state) start with null placeholders that the fetch helpers replace. The five
            // list-valued maps start with empty lists that the helpers append to.
            final LongSparseArray<MessageBody> _mapBodyRoomWrapperBody = new LongSparseArray<MessageBody>();
            final LongSparseArray<UserInflated> _mapSender = new LongSparseArray<UserInflated>();
            final LongSparseArray<MessageState> _mapStateRoomWrapperState = new LongSparseArray<MessageState>();
            final LongSparseArray<ArrayList<MessageAttachment>> _collectionAttachment = new LongSparseArray<ArrayList<MessageAttachment>>();
            final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionCustomEntity = new LongSparseArray<ArrayList<MessageCustomEntity>>();
            final LongSparseArray<ArrayList<MessageEntityMention>> _collectionMention = new LongSparseArray<ArrayList<MessageEntityMention>>();
            final LongSparseArray<ArrayList<MessageEntityTag>> _collectionTag = new LongSparseArray<ArrayList<MessageEntityTag>>();
            final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionUrl = new LongSparseArray<ArrayList<MessageEntityUrl>>();
            // The first pass only records keys. Body, state and every list are keyed by
            // message_id, while the sender map is keyed by message_sender_id. Two messages by the
            // same sender give two message keys but one sender key, so that user is fetched once.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _mapBodyRoomWrapperBody.put(_tmpKey, null);
              // A row with a NULL sender id adds no sender key. The second pass then gives it a
              // null UserInflated without looking anything up.
              if (!_cursor.isNull(_cursorIndexOfSenderId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSenderId);
                _mapSender.put(_tmpKey_1, null);
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _mapStateRoomWrapperState.put(_tmpKey_2, null);
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              // Getting the list first and putting a new one only when it is missing keeps an
              // existing list when the same message id appears on more than one row, so those rows
              // share a single list.
              ArrayList<MessageAttachment> _tmpAttachmentCollection = _collectionAttachment.get(_tmpKey_3);
              if (_tmpAttachmentCollection == null) {
                _tmpAttachmentCollection = new ArrayList<MessageAttachment>();
                _collectionAttachment.put(_tmpKey_3, _tmpAttachmentCollection);
              }
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageCustomEntity> _tmpCustomEntityCollection = _collectionCustomEntity.get(_tmpKey_4);
              if (_tmpCustomEntityCollection == null) {
                _tmpCustomEntityCollection = new ArrayList<MessageCustomEntity>();
                _collectionCustomEntity.put(_tmpKey_4, _tmpCustomEntityCollection);
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageEntityMention> _tmpMentionCollection = _collectionMention.get(_tmpKey_5);
              if (_tmpMentionCollection == null) {
                _tmpMentionCollection = new ArrayList<MessageEntityMention>();
                _collectionMention.put(_tmpKey_5, _tmpMentionCollection);
              }
              final long _tmpKey_6;
              _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageEntityTag> _tmpTagCollection = _collectionTag.get(_tmpKey_6);
              if (_tmpTagCollection == null) {
                _tmpTagCollection = new ArrayList<MessageEntityTag>();
                _collectionTag.put(_tmpKey_6, _tmpTagCollection);
              }
              final long _tmpKey_7;
              _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageEntityUrl> _tmpUrlCollection = _collectionUrl.get(_tmpKey_7);
              if (_tmpUrlCollection == null) {
                _tmpUrlCollection = new ArrayList<MessageEntityUrl>();
                _collectionUrl.put(_tmpKey_7, _tmpUrlCollection);
              }
            }
            // Moves back to before the first row so the second pass starts at row zero. The
            // relation helpers run between the two passes, because the second pass only reads what
            // they store in the maps.
            _cursor.moveToPosition(-1);
            __fetchRelationshipMessageBodyAsMessageBody(_mapBodyRoomWrapperBody);
            __fetchRelationshipUserInflatedAsUserInflated(_mapSender);
            __fetchRelationshipMessageStateAsMessageState(_mapStateRoomWrapperState);
            __fetchRelationshipMessageAttachmentAsMessageAttachment(_collectionAttachment);
            __fetchRelationshipMessageCustomEntityAsMessageCustomEntity(_collectionCustomEntity);
            __fetchRelationshipMessageEntityMentionAsMessageEntityMention(_collectionMention);
            __fetchRelationshipMessageEntityTagAsMessageEntityTag(_collectionTag);
            __fetchRelationshipMessageEntityUrlAsMessageEntityUrl(_collectionUrl);
            // Sized to the row count, since the second pass adds exactly one detail per row.
            final List<MessageAndAllDetail> _result = new ArrayList<MessageAndAllDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MessageAndAllDetail _item;
              final Message _tmpMessage;
              // A Message is built unless all fifteen message columns are NULL. In that case the
              // detail holds a null message, while its relations are still looked up by the id
              // column.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfLastUpdateDateTime) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfIngestionDateTime) && _cursor.isNull(_cursorIndexOfIsInflated) && _cursor.isNull(_cursorIndexOfIsSuppressed) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDateTime;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
                }
                _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                final OffsetDateTime _tmpIngestionDateTime;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIngestionDateTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfIngestionDateTime);
                }
                _tmpIngestionDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
                final boolean _tmpIsInflated;
                final int _tmp_2;
                // A stored 1 or 0 comes back as true or false. Any other non-zero integer also
                // counts as true.
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsInflated);
                _tmpIsInflated = _tmp_2 != 0;
                final Message.InflatedFields _tmpInflatedFields;
                // InflatedFields is null only when all six of its columns are NULL, which is the
                // exact shape the bind step writes for a null InflatedFields.
                if (_cursor.isNull(_cursorIndexOfIsSuppressed) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                  _tmpInflatedFields = null;
                } else {
                  final boolean _tmpIsSuppressed;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuppressed);
                  _tmpIsSuppressed = _tmp_3 != 0;
                  final UserEmbedded _tmpSender;
                  // The sender is rebuilt when any of its three columns holds a value. For
                  // example, a row storing only a pretty name still gives back a UserEmbedded
                  // carrying that name and a null remote id.
                  if (_cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                    _tmpSender = null;
                  } else {
                    final long _tmpId_1;
                    _tmpId_1 = _cursor.getLong(_cursorIndexOfSenderId);
                    final String _tmpRemoteId_1;
                    if (_cursor.isNull(_cursorIndexOfSenderRemoteId)) {
                      _tmpRemoteId_1 = null;
                    } else {
                      _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfSenderRemoteId);
                    }
                    final String _tmpPrettyName;
                    if (_cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                      _tmpPrettyName = null;
                    } else {
                      _tmpPrettyName = _cursor.getString(_cursorIndexOfSenderPrettyName);
                    }
                    _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
                  }
                  final Message.Quote _tmpQuote;
                  // The quote exists when either of its columns holds a value. The type always
                  // goes through the quote converter, so a NULL type column hands null to the
                  // converter.
                  if (_cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                    _tmpQuote = null;
                  } else {
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfQuoteMessageId);
                    final Message.Quote.Type _tmpType;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfQuoteType)) {
                      _tmp_4 = null;
                    } else {
                      _tmp_4 = _cursor.getString(_cursorIndexOfQuoteType);
                    }
                    _tmpType = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_4);
                    _tmpQuote = new Message.Quote(_tmpMessageId,_tmpType);
                  }
                  _tmpInflatedFields = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpQuote);
                }
                final Message.RoomWrapperMessageType _tmpInternalRoomWrapperType;
                // The wrapper is null only when its value and both error columns are all NULL.
                // Inside it, the error is null when both error columns are NULL. So a row with a
                // type value and no error gives a wrapper whose error is null.
                if (_cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
                  _tmpInternalRoomWrapperType = null;
                } else {
                  final Message.Type _tmpValue;
                  final String _tmp_5;
                  if (_cursor.isNull(_cursorIndexOfMessageType)) {
                    _tmp_5 = null;
                  } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMessageType);
                  }
                  _tmpValue = __messageTypeConverter.toMessageType(_tmp_5);
                  final com.torrotra.modules.domain.core.Error _tmpError;
                  if (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmpError = null;
                  } else {
                    final String _tmpMessage_1;
                    if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                      _tmpMessage_1 = null;
                    } else {
                      _tmpMessage_1 = _cursor.getString(_cursorIndexOfErrorMessage);
                    }
                    final ErrorCode _tmpCode;
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                      _tmp_6 = null;
                    } else {
                      _tmp_6 = _cursor.getString(_cursorIndexOfErrorCode);
                    }
                    _tmpCode = __errorCodeConverter.toErrorCode(_tmp_6);
                    _tmpError = new com.torrotra.modules.domain.core.Error(_tmpMessage_1,_tmpCode);
                  }
                  _tmpInternalRoomWrapperType = new Message.RoomWrapperMessageType(_tmpValue,_tmpError);
                }
                // The constructor's argument order is not the column order: the wrapped type comes
                // before the inflated flag and the inflated fields.
                _tmpMessage = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpInternalRoomWrapperType,_tmpIsInflated,_tmpInflatedFields);
              } else  {
                _tmpMessage = null;
              }
              final MessageBody _tmpBody;
              final long _tmpKey_8;
              // Body and state are looked up by message id. If the helper found no row for an id,
              // its null placeholder remains, and the detail's body or state is null.
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
              _tmpBody = _mapBodyRoomWrapperBody.get(_tmpKey_8);
              final UserInflated _tmpSender_1;
              // The sender uses the sender id column, the same key the first pass recorded, not
              // the message id.
              if (!_cursor.isNull(_cursorIndexOfSenderId)) {
                final long _tmpKey_9;
                _tmpKey_9 = _cursor.getLong(_cursorIndexOfSenderId);
                _tmpSender_1 = _mapSender.get(_tmpKey_9);
              } else {
                _tmpSender_1 = null;
              }
              final MessageState _tmpState;
              final long _tmpKey_10;
              _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
              _tmpState = _mapStateRoomWrapperState.get(_tmpKey_10);
              ArrayList<MessageAttachment> _tmpAttachmentsList;
              final long _tmpKey_11;
              _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
              // Every list in the result is non-null. The fresh empty list covers an id missing
              // from the map, although the first pass already made one for each row's id.
              _tmpAttachmentsList = _collectionAttachment.get(_tmpKey_11);
              if (_tmpAttachmentsList == null) {
                _tmpAttachmentsList = new ArrayList<MessageAttachment>();
              }
              ArrayList<MessageCustomEntity> _tmpCustomEntitiesList;
              final long _tmpKey_12;
              _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
              _tmpCustomEntitiesList = _collectionCustomEntity.get(_tmpKey_12);
              if (_tmpCustomEntitiesList == null) {
                _tmpCustomEntitiesList = new ArrayList<MessageCustomEntity>();
              }
              ArrayList<MessageEntityMention> _tmpMentionsList;
              final long _tmpKey_13;
              _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
              _tmpMentionsList = _collectionMention.get(_tmpKey_13);
              if (_tmpMentionsList == null) {
                _tmpMentionsList = new ArrayList<MessageEntityMention>();
              }
              ArrayList<MessageEntityTag> _tmpTagsList;
              final long _tmpKey_14;
              _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
              _tmpTagsList = _collectionTag.get(_tmpKey_14);
              if (_tmpTagsList == null) {
                _tmpTagsList = new ArrayList<MessageEntityTag>();
              }
              ArrayList<MessageEntityUrl> _tmpUrlsList;
              final long _tmpKey_15;
              _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
              _tmpUrlsList = _collectionUrl.get(_tmpKey_15);
              if (_tmpUrlsList == null) {
                _tmpUrlsList = new ArrayList<MessageEntityUrl>();
              }
              // Argument order: message, body, sender, state, then attachments, custom entities,
              // mentions, tags and URLs. Mixing up two list arguments of different element types
              // would fail to compile, but the order still has to match the constructor.
              _item = new MessageAndAllDetail(_tmpMessage,_tmpBody,_tmpSender_1,_tmpState,_tmpAttachmentsList,_tmpCustomEntitiesList,_tmpMentionsList,_tmpTagsList,_tmpUrlsList);
              _result.add(_item);
            }
            // Marks the transaction successful only after every row is built. An exception before
            // this point leaves it unmarked, so endTransaction rolls it back, which for a read
            // that changed nothing just ends it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor and the pooled statement are released before the outer finally ends the
            // transaction, whether the read succeeded or threw.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reads the first message row with the given remote id. It rebuilds the nested fields by the
  // same NULL rules as the detail reader, but loads no related rows. It returns null when nothing
  // matches, and always for a null argument, because = NULL matches nothing.
  @Override
  public Object getMessageByRemoteId(final String remoteId, Continuation<? super Message> continuation) {
    final String _sql = "SELECT * FROM message WHERE message_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
          final int _cursorIndexOfIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
          final int _cursorIndexOfIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
          final int _cursorIndexOfSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
          final int _cursorIndexOfSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
          final int _cursorIndexOfQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
          final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_value");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_message");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_code");
          final Message _result;
          // Only the first row is read; with LIMIT 1 there is at most one row anyway.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final OffsetDateTime _tmpIngestionDateTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIngestionDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIngestionDateTime);
            }
            _tmpIngestionDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
            final boolean _tmpIsInflated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_2 != 0;
            final Message.InflatedFields _tmpInflatedFields;
            // The six-column test must stay the exact match of the bind step's null branch, or a
            // stored null InflatedFields would come back as a present object holding false and
            // nulls.
            if (_cursor.isNull(_cursorIndexOfIsSuppressed) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
              _tmpInflatedFields = null;
            } else {
              final boolean _tmpIsSuppressed;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuppressed);
              _tmpIsSuppressed = _tmp_3 != 0;
              final UserEmbedded _tmpSender;
              if (_cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                _tmpSender = null;
              } else {
                final long _tmpId_1;
                _tmpId_1 = _cursor.getLong(_cursorIndexOfSenderId);
                final String _tmpRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfSenderRemoteId)) {
                  _tmpRemoteId_1 = null;
                } else {
                  _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfSenderRemoteId);
                }
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfSenderPrettyName);
                }
                _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
              }
              final Message.Quote _tmpQuote;
              if (_cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                _tmpQuote = null;
              } else {
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfQuoteMessageId);
                final Message.Quote.Type _tmpType;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfQuoteType)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfQuoteType);
                }
                _tmpType = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_4);
                _tmpQuote = new Message.Quote(_tmpMessageId,_tmpType);
              }
              _tmpInflatedFields = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpQuote);
            }
            final Message.RoomWrapperMessageType _tmpInternalRoomWrapperType;
            if (_cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpInternalRoomWrapperType = null;
            } else {
              final Message.Type _tmpValue;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMessageType)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMessageType);
              }
              _tmpValue = __messageTypeConverter.toMessageType(_tmp_5);
              final com.torrotra.modules.domain.core.Error _tmpError;
              if (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmpError = null;
              } else {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfErrorCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_6);
                _tmpError = new com.torrotra.modules.domain.core.Error(_tmpMessage,_tmpCode);
              }
              _tmpInternalRoomWrapperType = new Message.RoomWrapperMessageType(_tmpValue,_tmpError);
            }
            _result = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpInternalRoomWrapperType,_tmpIsInflated,_tmpInflatedFields);
          } else  {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reads every message row of every conversation, with no filter and no ordering, so the list
  // order is whatever SQLite returns. Each row is decoded in the same way as getMessageByRemoteId.
  // An empty table gives an empty list, not null.
  @Override
  public Object getMessages(Continuation<? super List<Message>> continuation) {
    final String _sql = "SELECT * FROM message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
          final int _cursorIndexOfIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
          final int _cursorIndexOfIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
          final int _cursorIndexOfSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
          final int _cursorIndexOfSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
          final int _cursorIndexOfQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
          final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_value");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_message");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_type_error_code");
          // Sized to the row count, since each row adds exactly one Message.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final OffsetDateTime _tmpIngestionDateTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIngestionDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIngestionDateTime);
            }
            _tmpIngestionDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
            final boolean _tmpIsInflated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_2 != 0;
            final Message.InflatedFields _tmpInflatedFields;
            if (_cursor.isNull(_cursorIndexOfIsSuppressed) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
              _tmpInflatedFields = null;
            } else {
              final boolean _tmpIsSuppressed;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuppressed);
              _tmpIsSuppressed = _tmp_3 != 0;
              final UserEmbedded _tmpSender;
              if (_cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                _tmpSender = null;
              } else {
                final long _tmpId_1;
                _tmpId_1 = _cursor.getLong(_cursorIndexOfSenderId);
                final String _tmpRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfSenderRemoteId)) {
                  _tmpRemoteId_1 = null;
                } else {
                  _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfSenderRemoteId);
                }
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfSenderPrettyName);
                }
                _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
              }
              final Message.Quote _tmpQuote;
              if (_cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                _tmpQuote = null;
              } else {
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfQuoteMessageId);
                final Message.Quote.Type _tmpType;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfQuoteType)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfQuoteType);
                }
                _tmpType = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_4);
                _tmpQuote = new Message.Quote(_tmpMessageId,_tmpType);
              }
              _tmpInflatedFields = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpQuote);
            }
            final Message.RoomWrapperMessageType _tmpInternalRoomWrapperType;
            if (_cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpInternalRoomWrapperType = null;
            } else {
              final Message.Type _tmpValue;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMessageType)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMessageType);
              }
              _tmpValue = __messageTypeConverter.toMessageType(_tmp_5);
              final com.torrotra.modules.domain.core.Error _tmpError;
              if (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmpError = null;
              } else {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfErrorCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_6);
                _tmpError = new com.torrotra.modules.domain.core.Error(_tmpMessage,_tmpCode);
              }
              _tmpInternalRoomWrapperType = new Message.RoomWrapperMessageType(_tmpValue,_tmpError);
            }
            _item = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpInternalRoomWrapperType,_tmpIsInflated,_tmpInflatedFields);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Fills each key of the map with the message_body row whose message id equals that key. Keys
  // with no body row keep their null value. If several rows share a key, the last row read wins.
  // The map is changed in place and is the helper's only output, so callers read the results from
  // the map they passed in.
  public final void __fetchRelationshipMessageBodyAsMessageBody(
      final LongSparseArray<MessageBody> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // For example, with the limit of 999, 2,500 keys are split into three recursive calls on
      // 999, 999 and 502 keys. Each inner map holds only keys, and putAll copies the values it
      // found back into the caller's map, replacing the null placeholders.
      LongSparseArray<MessageBody> _tmpInnerMap = new LongSparseArray<MessageBody>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // When the inner map reaches the limit it is sent, merged back and replaced with a fresh
        // one, so the next chunk starts empty.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageBodyAsMessageBody(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MessageBody>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys when the count is not an exact multiple of the limit. With exactly
      // 1,998 keys this branch is skipped, because the loop already sent both full chunks.
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageBodyAsMessageBody(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returning here keeps the single-query path below from running with more keys than the
      // limit allows.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_body_message_id`,`message_body_last_update_datetime`,`message_body_room_wrapper_body_value`,`message_body_room_wrapper_body_error_message`,`message_body_room_wrapper_body_error_code` FROM `message_body` WHERE `message_body_message_id` IN (");
    final int _inputSize = _map.size();
    // The number of placeholders equals the number of keys, so after the chunking above the IN
    // list never exceeds the limit.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order. LongSparseArray keeps its keys sorted, so the bound
    // ids go up in order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs on the caller's connection and inside the caller's transaction, with no copy and no
    // cancellation signal, so once started it runs to the end.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is missing from the result, the helper leaves the map unchanged; the
      // finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_body_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_last_update_datetime");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_value");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_error_message");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_body_room_wrapper_body_error_code");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey skips rows whose id was not requested, so only requested keys are ever
        // overwritten.
        if (_map.containsKey(_tmpKey)) {
          final MessageBody _item_1;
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
          final RoomWrapperString _tmpValue;
          // The wrapped body is null only when value, error message and error code are all NULL. A
          // row with a value and no error gives a RoomWrapperString whose error is null.
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
            _tmpValue = null;
          } else {
            final String _tmpValue_1;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue_1 = null;
            } else {
              _tmpValue_1 = _cursor.getString(_cursorIndexOfValue);
            }
            final com.torrotra.modules.domain.core.Error _tmpError;
            if (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpError = null;
            } else {
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              }
              final ErrorCode _tmpCode;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfErrorCode);
              }
              _tmpCode = __errorCodeConverter.toErrorCode(_tmp_1);
              _tmpError = new com.torrotra.modules.domain.core.Error(_tmpMessage,_tmpCode);
            }
            _tmpValue = new RoomWrapperString(_tmpValue_1,_tmpError);
          }
          _item_1 = new MessageBody(_tmpMessageId,_tmpLastUpdateDateTime,_tmpValue);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each requested user id with the full user_inflated row for that id. Unlike the
  // message-keyed helpers, rows whose user_id is NULL are skipped before the key test. A missing
  // user leaves null, and the detail then has a null sender.
  public final void __fetchRelationshipUserInflatedAsUserInflated(
      final LongSparseArray<UserInflated> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<UserInflated> _tmpInnerMap = new LongSparseArray<UserInflated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserInflatedAsUserInflated(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<UserInflated>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipUserInflatedAsUserInflated(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Twenty columns. The cursor indexes below are looked up by these same names, so a column
    // added here must also be read below before it has any effect.
    _stringBuilder.append("SELECT `user_id`,`user_remote_id`,`user_last_update_datetime`,`user_room_wrapper_properties_value_first_name`,`user_room_wrapper_properties_value_last_name`,`user_room_wrapper_properties_value_pretty_name`,`user_room_wrapper_properties_value_username`,`user_room_wrapper_properties_value_email`,`user_room_wrapper_properties_value_company_name`,`user_room_wrapper_properties_value_department_name`,`user_room_wrapper_properties_value_location`,`user_room_wrapper_properties_value_title`,`user_room_wrapper_properties_value_mobile_phone_number`,`user_room_wrapper_properties_value_work_phone_number`,`user_room_wrapper_properties_value_is_cross_pod`,`user_room_wrapper_properties_value_avatar_default_url`,`user_room_wrapper_properties_value_avatar_thumbnail_url`,`user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded`,`user_room_wrapper_properties_value_entitlements_is_external_im_enabled`,`user_room_wrapper_properties_value_entitlements_is_external_room_enabled` FROM `user_inflated` WHERE `user_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_last_name");
      final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_pretty_name");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_username");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_email");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_company_name");
      final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_department_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_location");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_title");
      final int _cursorIndexOfMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_mobile_phone_number");
      final int _cursorIndexOfWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_work_phone_number");
      final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_is_cross_pod");
      final int _cursorIndexOfAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_default_url");
      final int _cursorIndexOfAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_avatar_thumbnail_url");
      final int _cursorIndexOfFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_fix_room_nulling_embedded");
      final int _cursorIndexOfIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_im_enabled");
      final int _cursorIndexOfIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_room_wrapper_properties_value_entitlements_is_external_room_enabled");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final UserInflated _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final User.Properties _tmpProperties;
            // Properties is null only when all seventeen property columns are NULL. Any single
            // value, such as just an email, gives a Properties object with every other field null.
            if (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfPrettyName) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
              _tmpProperties = null;
            } else {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfWorkPhoneNumber);
              }
              final Boolean _tmpIsCrossPod;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsCrossPod)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              }
              // A nullable flag: NULL stays null, 0 gives false, and any other integer, such as 1,
              // gives true.
              _tmpIsCrossPod = _tmp_1 == null ? null : _tmp_1 != 0;
              final User.Avatar _tmpAvatar;
              // The avatar appears when either URL is stored; the other URL then stays null.
              if (_cursor.isNull(_cursorIndexOfAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfAvatarThumbnailUrl)) {
                _tmpAvatar = null;
              } else {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfAvatarDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfAvatarDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfAvatarThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfAvatarThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              }
              final User.Entitlements _tmpEntitlements;
              // Entitlements appear when any of the three flags is stored. The first flag is a
              // plain boolean read with getInt, while the other two keep NULL as null by going
              // through an Integer first.
              if (_cursor.isNull(_cursorIndexOfFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmpEntitlements = null;
              } else {
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_2 != 0;
                final Boolean _tmpIsExternalImEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsExternalImEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfIsExternalImEnabled);
                }
                _tmpIsExternalImEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
                }
                _tmpIsExternalRoomEnabled = _tmp_4 == null ? null : _tmp_4 != 0;
                _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
              }
              // The constructor's argument order is not the column order: the avatar comes right
              // after the username, and the email follows it.
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsCrossPod,_tmpEntitlements);
            }
            _item_1 = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpProperties);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each message id with its message_state row, turning the state text into an enum through
  // the state converter. Keys with no state row keep null, and a later row for the same key
  // replaces an earlier one. Chunking and the merge-back by putAll work as in the body helper.
  public final void __fetchRelationshipMessageStateAsMessageState(
      final LongSparseArray<MessageState> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<MessageState> _tmpInnerMap = new LongSparseArray<MessageState>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageStateAsMessageState(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MessageState>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageStateAsMessageState(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_state_message_id`,`message_state_last_update_datetime`,`message_room_wrapper_state_value`,`message_room_wrapper_state_error_message`,`message_room_wrapper_state_error_code` FROM `message_state` WHERE `message_state_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_state_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_state_last_update_datetime");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_value");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_message");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_room_wrapper_state_error_code");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final MessageState _item_1;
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
          final MessageState.RoomWrapperMessageState _tmpValue;
          // The state wrapper is null only when value, error message and error code are all NULL.
          // A NULL value column alone still goes through the state converter.
          if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
            _tmpValue = null;
          } else {
            final MessageState.State _tmpValue_1;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfValue);
            }
            _tmpValue_1 = __messageStateConverter.toMessageState(_tmp_1);
            final com.torrotra.modules.domain.core.Error _tmpError;
            if (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpError = null;
            } else {
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfErrorMessage);
              }
              final ErrorCode _tmpCode;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfErrorCode);
              }
              _tmpCode = __errorCodeConverter.toErrorCode(_tmp_2);
              _tmpError = new com.torrotra.modules.domain.core.Error(_tmpMessage,_tmpCode);
            }
            _tmpValue = new MessageState.RoomWrapperMessageState(_tmpValue_1,_tmpError);
          }
          _item_1 = new MessageState(_tmpMessageId,_tmpLastUpdateDateTime,_tmpValue);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each message_attachment row to the list held under its message id. The lists come from
  // the caller, so nothing is returned and nothing is replaced, and rows for ids not in the map
  // are ignored. Calling it twice with the same lists would add every attachment twice.
  public final void __fetchRelationshipMessageAttachmentAsMessageAttachment(
      final LongSparseArray<ArrayList<MessageAttachment>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MessageAttachment>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Unlike the single-valued helpers, the inner map receives the caller's own list objects.
        // Rows that the recursive call appends go straight into the caller's lists, so no putAll
        // is needed afterwards.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageAttachmentAsMessageAttachment(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageAttachment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageAttachmentAsMessageAttachment(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_attachment_id`,`message_attachment_remote_id`,`message_attachment_message_id`,`message_attachment_last_update_datetime`,`message_attachment_name`,`message_attachment_content_type`,`message_attachment_image_url`,`message_attachment_width`,`message_attachment_height`,`message_attachment_size_in_bytes` FROM `message_attachment` WHERE `message_attachment_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_attachment_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_remote_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_last_update_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_name");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_content_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_image_url");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_height");
      final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "message_attachment_size_in_bytes");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null from get means the row's message id was not requested, so the row is skipped.
        final ArrayList<MessageAttachment> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageAttachment _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
          }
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
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final Integer _tmpWidth;
          // Width and height stay null when they are not stored, while the size in bytes is a
          // primitive long, read without a null check.
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final long _tmpSizeInBytes;
          _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
          _item_1 = new MessageAttachment(_tmpId,_tmpRemoteId,_tmpMessageId,_tmpLastUpdateDateTime,_tmpName,_tmpContentType,_tmpImageUrl,_tmpWidth,_tmpHeight,_tmpSizeInBytes);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each message_custom_entity row to its message's list. Chunking follows the same rules
  // as the attachment helper, and the lists are likewise shared with the caller.
  public final void __fetchRelationshipMessageCustomEntityAsMessageCustomEntity(
      final LongSparseArray<ArrayList<MessageCustomEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MessageCustomEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageCustomEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageCustomEntityAsMessageCustomEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageCustomEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageCustomEntityAsMessageCustomEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_custom_entity_message_id`,`message_custom_entity_last_update_datetime`,`message_custom_entity_range_start`,`message_custom_entity_range_end` FROM `message_custom_entity` WHERE `message_custom_entity_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_custom_entity_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_last_update_datetime");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_range_end");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageCustomEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageCustomEntity _item_1;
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
          // The range is null only when both ends are NULL. Once present, both ends are read as
          // ints, so a row that stores just a start of 5 gives a range whose start is 5.
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          _item_1 = new MessageCustomEntity(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each mention row to its message's list. A mention carries a range and the mentioned
  // user, stored as an embedded id, remote id and pretty name.
  public final void __fetchRelationshipMessageEntityMentionAsMessageEntityMention(
      final LongSparseArray<ArrayList<MessageEntityMention>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MessageEntityMention>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityMention>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageEntityMentionAsMessageEntityMention(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityMention>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageEntityMentionAsMessageEntityMention(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_entity_mention_message_id`,`message_entity_mention_last_update_datetime`,`message_entity_mention_range_start`,`message_entity_mention_range_end`,`message_entity_mention_user_id`,`message_entity_mention_user_remote_id`,`message_entity_mention_user_pretty_name` FROM `message_entity_mention` WHERE `message_entity_mention_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_mention_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_last_update_datetime");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_end");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_remote_id");
      final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_pretty_name");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageEntityMention> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityMention _item_1;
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
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          final UserEmbedded _tmpUser;
          // The mentioned user is rebuilt when any of its three columns holds a value, by the same
          // rule the message reader uses for the sender.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfPrettyName)) {
            _tmpUser = null;
          } else {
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
          }
          _item_1 = new MessageEntityMention(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpUser);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each tag row, with its text and range, to its message's list. Chunking and list
  // sharing work as in the attachment helper.
  public final void __fetchRelationshipMessageEntityTagAsMessageEntityTag(
      final LongSparseArray<ArrayList<MessageEntityTag>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MessageEntityTag>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageEntityTagAsMessageEntityTag(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityTag>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageEntityTagAsMessageEntityTag(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_entity_tag_message_id`,`message_entity_tag_last_update_datetime`,`message_entity_tag_text`,`message_entity_tag_range_start`,`message_entity_tag_range_end` FROM `message_entity_tag` WHERE `message_entity_tag_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_tag_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_last_update_datetime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_text");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_end");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageEntityTag> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityTag _item_1;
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
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final MessageEntityRange _tmpRange;
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          // MessageEntityTag takes the range before the text, the reverse of the order in which
          // the SELECT lists those columns.
          _item_1 = new MessageEntityTag(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each URL entity row, with its text and range, to its message's list. It uses the same
  // chunking, shared lists and skipping of unrequested ids as the other list helpers.
  public final void __fetchRelationshipMessageEntityUrlAsMessageEntityUrl(
      final LongSparseArray<ArrayList<MessageEntityUrl>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<MessageEntityUrl>> _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityUrl>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMessageEntityUrlAsMessageEntityUrl(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MessageEntityUrl>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipMessageEntityUrlAsMessageEntityUrl(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_entity_url_message_id`,`message_entity_url_last_update_datetime`,`message_entity_url_text`,`message_entity_url_range_start`,`message_entity_url_range_end` FROM `message_entity_url` WHERE `message_entity_url_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_url_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_message_id");
      final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_last_update_datetime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_text");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_range_start");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_url_range_end");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<MessageEntityUrl> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityUrl _item_1;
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
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final MessageEntityRange _tmpRange;
          if (_cursor.isNull(_cursorIndexOfRangeStart) && _cursor.isNull(_cursorIndexOfRangeEnd)) {
            _tmpRange = null;
          } else {
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          }
          // As with tags, the range is passed before the text, so the constructor order differs
          // from the column order.
          _item_1 = new MessageEntityUrl(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
