package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.converter.ConversationTypeConverter;
import com.torrotra.modules.database.converter.ErrorCodeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity;
import com.torrotra.modules.domain.core.Error;
import com.torrotra.modules.domain.core.ErrorCode;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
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
public final class ConversationDao_Impl extends ConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final ConversationTypeConverter __conversationTypeConverter = new ConversationTypeConverter();

  private final ErrorCodeConverter __errorCodeConverter = new ErrorCodeConverter();

  private final EntityDeletionOrUpdateAdapter<Conversation> __deletionAdapterOfConversation;

  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  private final SharedSQLiteStatement __preparedStmtOfHideConversation;

  private final SharedSQLiteStatement __preparedStmtOfHideConversation_1;

  private final SharedSQLiteStatement __preparedStmtOfMuteConversation;

  private final SharedSQLiteStatement __preparedStmtOfUnhideConversation;

  private final SharedSQLiteStatement __preparedStmtOfUnhideConversation_1;

  private final SharedSQLiteStatement __preparedStmtOfUnmuteConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationByRemoteId;

  public ConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `conversation` (`conversation_id`,`conversation_remote_id`,`conversation_last_update_datetime`,`conversation_is_inflated`,`conversation_creation_datetime`,`conversation_title`,`conversation_description`,`conversation_is_hidden`,`conversation_is_scheduled_meeting`,`conversation_is_active`,`conversation_is_muted`,`conversation_is_cross_pod`,`conversation_is_public_room`,`conversation_is_discoverable`,`conversation_is_read_only`,`conversation_is_copy_disabled`,`conversation_is_member_can_add_other_member`,`conversation_is_access_requested`,`conversation_is_group`,`conversation_is_user_owner`,`conversation_member_count`,`conversation_subtype`,`conversation_room_wrapper_type_value`,`conversation_room_wrapper_type_error_message`,`conversation_room_wrapper_type_error_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final int _tmp_1 = entity.isInflated() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final Conversation.InflatedFields _tmpInflatedFields = entity.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(_tmpInflatedFields.getCreationDateTime());
          if (_tmp_2 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_2);
          }
          if (_tmpInflatedFields.getTitle() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpInflatedFields.getTitle());
          }
          if (_tmpInflatedFields.getDescription() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpInflatedFields.getDescription());
          }
          final int _tmp_3 = _tmpInflatedFields.isHidden() ? 1 : 0;
          statement.bindLong(8, _tmp_3);
          final int _tmp_4 = _tmpInflatedFields.isScheduledMeeting() ? 1 : 0;
          statement.bindLong(9, _tmp_4);
          final int _tmp_5 = _tmpInflatedFields.isActive() ? 1 : 0;
          statement.bindLong(10, _tmp_5);
          final int _tmp_6 = _tmpInflatedFields.isMuted() ? 1 : 0;
          statement.bindLong(11, _tmp_6);
          final int _tmp_7 = _tmpInflatedFields.isCrossPod() ? 1 : 0;
          statement.bindLong(12, _tmp_7);
          final int _tmp_8 = _tmpInflatedFields.isPublicRoom() ? 1 : 0;
          statement.bindLong(13, _tmp_8);
          final int _tmp_9 = _tmpInflatedFields.isDiscoverable() ? 1 : 0;
          statement.bindLong(14, _tmp_9);
          final int _tmp_10 = _tmpInflatedFields.isReadOnly() ? 1 : 0;
          statement.bindLong(15, _tmp_10);
          final int _tmp_11 = _tmpInflatedFields.isCopyDisabled() ? 1 : 0;
          statement.bindLong(16, _tmp_11);
          final int _tmp_12 = _tmpInflatedFields.isMemberCanAddOtherMember() ? 1 : 0;
          statement.bindLong(17, _tmp_12);
          final int _tmp_13 = _tmpInflatedFields.isAccessRequested() ? 1 : 0;
          statement.bindLong(18, _tmp_13);
          final int _tmp_14 = _tmpInflatedFields.isGroup() ? 1 : 0;
          statement.bindLong(19, _tmp_14);
          final int _tmp_15 = _tmpInflatedFields.isUserOwner() ? 1 : 0;
          statement.bindLong(20, _tmp_15);
          if (_tmpInflatedFields.getMemberCount() == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmpInflatedFields.getMemberCount());
          }
          if (_tmpInflatedFields.getSubtype() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpInflatedFields.getSubtype());
          }
          final Conversation.InflatedFields.RoomWrapperConversationType _tmpInternalRoomWrapperType = _tmpInflatedFields.getInternalRoomWrapperType();
          final String _tmp_16 = __conversationTypeConverter.fromConversationType(_tmpInternalRoomWrapperType.getOptionalValue());
          if (_tmp_16 == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmp_16);
          }
          final Error _tmpOptionalError = _tmpInternalRoomWrapperType.getOptionalError();
          if (_tmpOptionalError != null) {
            if (_tmpOptionalError.getMessage() == null) {
              statement.bindNull(24);
            } else {
              statement.bindString(24, _tmpOptionalError.getMessage());
            }
            final String _tmp_17 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
            if (_tmp_17 == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmp_17);
            }
          } else {
            statement.bindNull(24);
            statement.bindNull(25);
          }
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
        }
      }
    };
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `conversation` WHERE `conversation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `conversation` SET `conversation_id` = ?,`conversation_remote_id` = ?,`conversation_last_update_datetime` = ?,`conversation_is_inflated` = ?,`conversation_creation_datetime` = ?,`conversation_title` = ?,`conversation_description` = ?,`conversation_is_hidden` = ?,`conversation_is_scheduled_meeting` = ?,`conversation_is_active` = ?,`conversation_is_muted` = ?,`conversation_is_cross_pod` = ?,`conversation_is_public_room` = ?,`conversation_is_discoverable` = ?,`conversation_is_read_only` = ?,`conversation_is_copy_disabled` = ?,`conversation_is_member_can_add_other_member` = ?,`conversation_is_access_requested` = ?,`conversation_is_group` = ?,`conversation_is_user_owner` = ?,`conversation_member_count` = ?,`conversation_subtype` = ?,`conversation_room_wrapper_type_value` = ?,`conversation_room_wrapper_type_error_message` = ?,`conversation_room_wrapper_type_error_code` = ? WHERE `conversation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final int _tmp_1 = entity.isInflated() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final Conversation.InflatedFields _tmpInflatedFields = entity.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(_tmpInflatedFields.getCreationDateTime());
          if (_tmp_2 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_2);
          }
          if (_tmpInflatedFields.getTitle() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpInflatedFields.getTitle());
          }
          if (_tmpInflatedFields.getDescription() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpInflatedFields.getDescription());
          }
          final int _tmp_3 = _tmpInflatedFields.isHidden() ? 1 : 0;
          statement.bindLong(8, _tmp_3);
          final int _tmp_4 = _tmpInflatedFields.isScheduledMeeting() ? 1 : 0;
          statement.bindLong(9, _tmp_4);
          final int _tmp_5 = _tmpInflatedFields.isActive() ? 1 : 0;
          statement.bindLong(10, _tmp_5);
          final int _tmp_6 = _tmpInflatedFields.isMuted() ? 1 : 0;
          statement.bindLong(11, _tmp_6);
          final int _tmp_7 = _tmpInflatedFields.isCrossPod() ? 1 : 0;
          statement.bindLong(12, _tmp_7);
          final int _tmp_8 = _tmpInflatedFields.isPublicRoom() ? 1 : 0;
          statement.bindLong(13, _tmp_8);
          final int _tmp_9 = _tmpInflatedFields.isDiscoverable() ? 1 : 0;
          statement.bindLong(14, _tmp_9);
          final int _tmp_10 = _tmpInflatedFields.isReadOnly() ? 1 : 0;
          statement.bindLong(15, _tmp_10);
          final int _tmp_11 = _tmpInflatedFields.isCopyDisabled() ? 1 : 0;
          statement.bindLong(16, _tmp_11);
          final int _tmp_12 = _tmpInflatedFields.isMemberCanAddOtherMember() ? 1 : 0;
          statement.bindLong(17, _tmp_12);
          final int _tmp_13 = _tmpInflatedFields.isAccessRequested() ? 1 : 0;
          statement.bindLong(18, _tmp_13);
          final int _tmp_14 = _tmpInflatedFields.isGroup() ? 1 : 0;
          statement.bindLong(19, _tmp_14);
          final int _tmp_15 = _tmpInflatedFields.isUserOwner() ? 1 : 0;
          statement.bindLong(20, _tmp_15);
          if (_tmpInflatedFields.getMemberCount() == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmpInflatedFields.getMemberCount());
          }
          if (_tmpInflatedFields.getSubtype() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpInflatedFields.getSubtype());
          }
          final Conversation.InflatedFields.RoomWrapperConversationType _tmpInternalRoomWrapperType = _tmpInflatedFields.getInternalRoomWrapperType();
          final String _tmp_16 = __conversationTypeConverter.fromConversationType(_tmpInternalRoomWrapperType.getOptionalValue());
          if (_tmp_16 == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmp_16);
          }
          final Error _tmpOptionalError = _tmpInternalRoomWrapperType.getOptionalError();
          if (_tmpOptionalError != null) {
            if (_tmpOptionalError.getMessage() == null) {
              statement.bindNull(24);
            } else {
              statement.bindString(24, _tmpOptionalError.getMessage());
            }
            final String _tmp_17 = __errorCodeConverter.fromErrorCode(_tmpOptionalError.getCode());
            if (_tmp_17 == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmp_17);
            }
          } else {
            statement.bindNull(24);
            statement.bindNull(25);
          }
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
        }
        statement.bindLong(26, entity.getId());
      }
    };
    this.__preparedStmtOfHideConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_hidden = 1 WHERE conversation_id = ? AND conversation_is_hidden != 1";
        return _query;
      }
    };
    this.__preparedStmtOfHideConversation_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_hidden = 1 WHERE conversation_remote_id = ? AND conversation_is_hidden != 1";
        return _query;
      }
    };
    this.__preparedStmtOfMuteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_muted = 1 WHERE conversation_id = ? AND conversation_is_muted != 1";
        return _query;
      }
    };
    this.__preparedStmtOfUnhideConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_hidden = 0 WHERE conversation_id = ? AND conversation_is_hidden != 0";
        return _query;
      }
    };
    this.__preparedStmtOfUnhideConversation_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_hidden = 0 WHERE conversation_remote_id = ? AND conversation_is_hidden != 0";
        return _query;
      }
    };
    this.__preparedStmtOfUnmuteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_muted = 0 WHERE conversation_id = ? AND conversation_is_muted != 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversationByRemoteId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation WHERE conversation_remote_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Conversation entity, final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfConversation.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertInternal(final Collection<? extends Conversation> collection,
      final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfConversation.insertAndReturnIdsList(collection);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final Conversation entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversation.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteInternal(final Collection<? extends Conversation> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversation.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final Conversation entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversation.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateInternal(final Collection<? extends Conversation> collection,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversation.handleMultiple(collection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object hideConversation(final long id, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfHideConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfHideConversation.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object hideConversation(final String remoteId, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfHideConversation_1.acquire();
        int _argIndex = 1;
        if (remoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteId);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfHideConversation_1.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object muteConversation(final long id, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMuteConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMuteConversation.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object unhideConversation(final long id, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnhideConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUnhideConversation.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object unhideConversation(final String remoteId,
      final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnhideConversation_1.acquire();
        int _argIndex = 1;
        if (remoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteId);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUnhideConversation_1.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object unmuteConversation(final long id, final Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnmuteConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUnmuteConversation.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteConversationByRemoteId(final String remoteId,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversationByRemoteId.acquire();
        int _argIndex = 1;
        if (remoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, remoteId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteConversationByRemoteId.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object getConversations(final Continuation<? super List<Conversation>> arg0) {
    final String _sql = "SELECT * FROM conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Conversation>>() {
      @Override
      @NonNull
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_inflated");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
          final int _cursorIndexOfIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
          final int _cursorIndexOfIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
          final int _cursorIndexOfIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
          final int _cursorIndexOfIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
          final int _cursorIndexOfIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
          final int _cursorIndexOfIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
          final int _cursorIndexOfIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
          final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_value");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_error_message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_error_code");
          final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Conversation _item;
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
            final boolean _tmpIsInflated;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_1 != 0;
            final Conversation.InflatedFields _tmpInflatedFields;
            if (!(_cursor.isNull(_cursorIndexOfCreationDateTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfIsPublicRoom) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfOptionalValue) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
              final OffsetDateTime _tmpCreationDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreationDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCreationDateTime);
              }
              _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsHidden;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_3 != 0;
              final boolean _tmpIsScheduledMeeting;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduledMeeting);
              _tmpIsScheduledMeeting = _tmp_4 != 0;
              final boolean _tmpIsActive;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_5 != 0;
              final boolean _tmpIsMuted;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsMuted);
              _tmpIsMuted = _tmp_6 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_7 != 0;
              final boolean _tmpIsPublicRoom;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsPublicRoom);
              _tmpIsPublicRoom = _tmp_8 != 0;
              final boolean _tmpIsDiscoverable;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsDiscoverable);
              _tmpIsDiscoverable = _tmp_9 != 0;
              final boolean _tmpIsReadOnly;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsReadOnly);
              _tmpIsReadOnly = _tmp_10 != 0;
              final boolean _tmpIsCopyDisabled;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsCopyDisabled);
              _tmpIsCopyDisabled = _tmp_11 != 0;
              final boolean _tmpIsMemberCanAddOtherMember;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfIsMemberCanAddOtherMember);
              _tmpIsMemberCanAddOtherMember = _tmp_12 != 0;
              final boolean _tmpIsAccessRequested;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfIsAccessRequested);
              _tmpIsAccessRequested = _tmp_13 != 0;
              final boolean _tmpIsGroup;
              final int _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfIsGroup);
              _tmpIsGroup = _tmp_14 != 0;
              final boolean _tmpIsUserOwner;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsUserOwner);
              _tmpIsUserOwner = _tmp_15 != 0;
              final Integer _tmpMemberCount;
              if (_cursor.isNull(_cursorIndexOfMemberCount)) {
                _tmpMemberCount = null;
              } else {
                _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              }
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final Conversation.InflatedFields.RoomWrapperConversationType _tmpInternalRoomWrapperType;
              final Conversation.Type _tmpOptionalValue;
              final String _tmp_16;
              if (_cursor.isNull(_cursorIndexOfOptionalValue)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getString(_cursorIndexOfOptionalValue);
              }
              _tmpOptionalValue = __conversationTypeConverter.toConversationType(_tmp_16);
              final Error _tmpOptionalError;
              if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_17);
                _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
              } else {
                _tmpOptionalError = null;
              }
              _tmpInternalRoomWrapperType = new Conversation.InflatedFields.RoomWrapperConversationType(_tmpOptionalValue,_tmpOptionalError);
              _tmpInflatedFields = new Conversation.InflatedFields(_tmpCreationDateTime,_tmpTitle,_tmpDescription,_tmpInternalRoomWrapperType,_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsActive,_tmpIsMuted,_tmpIsCrossPod,_tmpIsPublicRoom,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpMemberCount,_tmpSubtype);
            } else {
              _tmpInflatedFields = null;
            }
            _item = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpIsInflated,_tmpInflatedFields);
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
  public Object getConversation(final long id, final Continuation<? super Conversation> arg1) {
    final String _sql = "SELECT * FROM conversation WHERE conversation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_inflated");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
          final int _cursorIndexOfIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
          final int _cursorIndexOfIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
          final int _cursorIndexOfIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
          final int _cursorIndexOfIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
          final int _cursorIndexOfIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
          final int _cursorIndexOfIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
          final int _cursorIndexOfIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
          final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_value");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_error_message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_error_code");
          final Conversation _result;
          if (_cursor.moveToFirst()) {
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
            final boolean _tmpIsInflated;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_1 != 0;
            final Conversation.InflatedFields _tmpInflatedFields;
            if (!(_cursor.isNull(_cursorIndexOfCreationDateTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfIsPublicRoom) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfOptionalValue) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
              final OffsetDateTime _tmpCreationDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreationDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCreationDateTime);
              }
              _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsHidden;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_3 != 0;
              final boolean _tmpIsScheduledMeeting;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduledMeeting);
              _tmpIsScheduledMeeting = _tmp_4 != 0;
              final boolean _tmpIsActive;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_5 != 0;
              final boolean _tmpIsMuted;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsMuted);
              _tmpIsMuted = _tmp_6 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_7 != 0;
              final boolean _tmpIsPublicRoom;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsPublicRoom);
              _tmpIsPublicRoom = _tmp_8 != 0;
              final boolean _tmpIsDiscoverable;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsDiscoverable);
              _tmpIsDiscoverable = _tmp_9 != 0;
              final boolean _tmpIsReadOnly;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsReadOnly);
              _tmpIsReadOnly = _tmp_10 != 0;
              final boolean _tmpIsCopyDisabled;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsCopyDisabled);
              _tmpIsCopyDisabled = _tmp_11 != 0;
              final boolean _tmpIsMemberCanAddOtherMember;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfIsMemberCanAddOtherMember);
              _tmpIsMemberCanAddOtherMember = _tmp_12 != 0;
              final boolean _tmpIsAccessRequested;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfIsAccessRequested);
              _tmpIsAccessRequested = _tmp_13 != 0;
              final boolean _tmpIsGroup;
              final int _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfIsGroup);
              _tmpIsGroup = _tmp_14 != 0;
              final boolean _tmpIsUserOwner;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsUserOwner);
              _tmpIsUserOwner = _tmp_15 != 0;
              final Integer _tmpMemberCount;
              if (_cursor.isNull(_cursorIndexOfMemberCount)) {
                _tmpMemberCount = null;
              } else {
                _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              }
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final Conversation.InflatedFields.RoomWrapperConversationType _tmpInternalRoomWrapperType;
              final Conversation.Type _tmpOptionalValue;
              final String _tmp_16;
              if (_cursor.isNull(_cursorIndexOfOptionalValue)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getString(_cursorIndexOfOptionalValue);
              }
              _tmpOptionalValue = __conversationTypeConverter.toConversationType(_tmp_16);
              final Error _tmpOptionalError;
              if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_17);
                _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
              } else {
                _tmpOptionalError = null;
              }
              _tmpInternalRoomWrapperType = new Conversation.InflatedFields.RoomWrapperConversationType(_tmpOptionalValue,_tmpOptionalError);
              _tmpInflatedFields = new Conversation.InflatedFields(_tmpCreationDateTime,_tmpTitle,_tmpDescription,_tmpInternalRoomWrapperType,_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsActive,_tmpIsMuted,_tmpIsCrossPod,_tmpIsPublicRoom,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpMemberCount,_tmpSubtype);
            } else {
              _tmpInflatedFields = null;
            }
            _result = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpIsInflated,_tmpInflatedFields);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getConversationByRemoteId(final String remoteId,
      final Continuation<? super Conversation> arg1) {
    final String _sql = "SELECT * FROM conversation WHERE conversation_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_inflated");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
          final int _cursorIndexOfIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
          final int _cursorIndexOfIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
          final int _cursorIndexOfIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
          final int _cursorIndexOfIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
          final int _cursorIndexOfIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
          final int _cursorIndexOfIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
          final int _cursorIndexOfIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
          final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_value");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_error_message");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_room_wrapper_type_error_code");
          final Conversation _result;
          if (_cursor.moveToFirst()) {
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
            final boolean _tmpIsInflated;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_1 != 0;
            final Conversation.InflatedFields _tmpInflatedFields;
            if (!(_cursor.isNull(_cursorIndexOfCreationDateTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfIsPublicRoom) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfOptionalValue) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
              final OffsetDateTime _tmpCreationDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreationDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCreationDateTime);
              }
              _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsHidden;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_3 != 0;
              final boolean _tmpIsScheduledMeeting;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduledMeeting);
              _tmpIsScheduledMeeting = _tmp_4 != 0;
              final boolean _tmpIsActive;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_5 != 0;
              final boolean _tmpIsMuted;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsMuted);
              _tmpIsMuted = _tmp_6 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_7 != 0;
              final boolean _tmpIsPublicRoom;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsPublicRoom);
              _tmpIsPublicRoom = _tmp_8 != 0;
              final boolean _tmpIsDiscoverable;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsDiscoverable);
              _tmpIsDiscoverable = _tmp_9 != 0;
              final boolean _tmpIsReadOnly;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsReadOnly);
              _tmpIsReadOnly = _tmp_10 != 0;
              final boolean _tmpIsCopyDisabled;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsCopyDisabled);
              _tmpIsCopyDisabled = _tmp_11 != 0;
              final boolean _tmpIsMemberCanAddOtherMember;
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfIsMemberCanAddOtherMember);
              _tmpIsMemberCanAddOtherMember = _tmp_12 != 0;
              final boolean _tmpIsAccessRequested;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfIsAccessRequested);
              _tmpIsAccessRequested = _tmp_13 != 0;
              final boolean _tmpIsGroup;
              final int _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfIsGroup);
              _tmpIsGroup = _tmp_14 != 0;
              final boolean _tmpIsUserOwner;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsUserOwner);
              _tmpIsUserOwner = _tmp_15 != 0;
              final Integer _tmpMemberCount;
              if (_cursor.isNull(_cursorIndexOfMemberCount)) {
                _tmpMemberCount = null;
              } else {
                _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              }
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final Conversation.InflatedFields.RoomWrapperConversationType _tmpInternalRoomWrapperType;
              final Conversation.Type _tmpOptionalValue;
              final String _tmp_16;
              if (_cursor.isNull(_cursorIndexOfOptionalValue)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getString(_cursorIndexOfOptionalValue);
              }
              _tmpOptionalValue = __conversationTypeConverter.toConversationType(_tmp_16);
              final Error _tmpOptionalError;
              if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfCode))) {
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final ErrorCode _tmpCode;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfCode);
                }
                _tmpCode = __errorCodeConverter.toErrorCode(_tmp_17);
                _tmpOptionalError = new Error(_tmpMessage,_tmpCode);
              } else {
                _tmpOptionalError = null;
              }
              _tmpInternalRoomWrapperType = new Conversation.InflatedFields.RoomWrapperConversationType(_tmpOptionalValue,_tmpOptionalError);
              _tmpInflatedFields = new Conversation.InflatedFields(_tmpCreationDateTime,_tmpTitle,_tmpDescription,_tmpInternalRoomWrapperType,_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsActive,_tmpIsMuted,_tmpIsCrossPod,_tmpIsPublicRoom,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpMemberCount,_tmpSubtype);
            } else {
              _tmpInflatedFields = null;
            }
            _result = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpIsInflated,_tmpInflatedFields);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getConversationRemoteId(final long id, final Continuation<? super String> arg1) {
    final String _sql = "SELECT conversation_remote_id AS remote_id FROM conversation WHERE conversation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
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
    }, arg1);
  }

  @Override
  public Object isConversationHidden(final long id, final Continuation<? super Boolean> arg1) {
    final String _sql = "SELECT conversation_is_hidden FROM conversation WHERE conversation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getConversationIdsByRemoteIdsInternal(final Set<String> remoteIds,
      final Continuation<? super List<DefaultIdAndRemoteIdEntity>> arg1) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT conversation_id AS id, conversation_remote_id AS remote_id FROM conversation WHERE conversation_remote_id IN (");
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DefaultIdAndRemoteIdEntity>>() {
      @Override
      @NonNull
      public List<DefaultIdAndRemoteIdEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfRemoteId = 1;
          final List<DefaultIdAndRemoteIdEntity> _result = new ArrayList<DefaultIdAndRemoteIdEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefaultIdAndRemoteIdEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            _item_1 = new DefaultIdAndRemoteIdEntity(_tmpId,_tmpRemoteId);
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

  @Override
  public Object deleteMissingConversations(final Set<String> remoteIds,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM conversation WHERE conversation_remote_id NOT IN (");
        final int _inputSize = remoteIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : remoteIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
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
