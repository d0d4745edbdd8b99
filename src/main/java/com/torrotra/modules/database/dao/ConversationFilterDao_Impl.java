package com.torrotra.modules.database.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.converter.ConversationFilterTypeConverter;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.domain.ConversationFilterTypeAndState;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationFilterDao_Impl implements ConversationFilterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationFilter> __insertionAdapterOfConversationFilter;

  private final ConversationFilterTypeConverter __conversationFilterTypeConverter = new ConversationFilterTypeConverter();

  public ConversationFilterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationFilter = new EntityInsertionAdapter<ConversationFilter>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_filter` (`conversation_filter_type`,`id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationFilter entity) {
        final String _tmp = __conversationFilterTypeConverter.fromConversationFilterType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        statement.bindLong(2, entity.getId());
      }
    };
  }

  @Override
  public void insert(final ConversationFilter filter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationFilter.insert(filter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<ConversationFilter.Type> getConversationFilterTypePlaceholder() {
    final String _sql = "\n"
            + "            SELECT conversation_filter_type\n"
            + "            FROM conversation_filter\n"
            + "            WHERE (SELECT COUNT(conversation_id) FROM conversation_and_all_detail_filtered) < 1\n"
            + "            LIMIT 1\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"conversation_filter",
        "conversation_and_all_detail_filtered"}, new Callable<ConversationFilter.Type>() {
      @Override
      @Nullable
      public ConversationFilter.Type call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ConversationFilter.Type _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = __conversationFilterTypeConverter.toConversationFilterType(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<ConversationFilterTypeAndState> getConversationFilterTypeAndState() {
    final String _sql = "SELECT * FROM conversation_filter_type_and_state LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"conversation_filter_type_and_state"}, new Callable<ConversationFilterTypeAndState>() {
      @Override
      @Nullable
      public ConversationFilterTypeAndState call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_filter_type_and_state_conversation_filter_type");
          final int _cursorIndexOfIsEmpty = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_filter_type_and_state_is_empty");
          final ConversationFilterTypeAndState _result;
          if (_cursor.moveToFirst()) {
            final ConversationFilter.Type _tmpConversationFilterType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConversationFilterType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConversationFilterType);
            }
            _tmpConversationFilterType = __conversationFilterTypeConverter.toConversationFilterType(_tmp);
            final boolean _tmpIsEmpty;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEmpty);
            _tmpIsEmpty = _tmp_1 != 0;
            _result = new ConversationFilterTypeAndState(_tmpConversationFilterType,_tmpIsEmpty);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
