package com.torrotra.modules.session.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.session.domain.PodAuthentication;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodAuthenticationDao_Impl implements PodAuthenticationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PodAuthentication> __insertionAdapterOfPodAuthentication;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PodAuthenticationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodAuthentication = new EntityInsertionAdapter<PodAuthentication>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pod_authentication` (`pod_authentication_last_update_datetime`,`pod_authentication_pod_session_key`,`pod_authentication_pod_anti_csrf_token`,`pod_authentication_pending_pod_session_key`,`pod_authentication_pending_pod_anti_csrf_token`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodAuthentication entity) {
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getPodSessionKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPodSessionKey());
        }
        if (entity.getPodAntiCsrfToken() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPodAntiCsrfToken());
        }
        if (entity.getPendingPodSessionKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPendingPodSessionKey());
        }
        if (entity.getPendingPodAntiCsrfToken() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPendingPodAntiCsrfToken());
        }
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pod_authentication";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PodAuthentication entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodAuthentication.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, arg0);
  }

  @Override
  public Object get(final Continuation<? super PodAuthentication> arg0) {
    final String _sql = "SELECT * FROM pod_authentication LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodAuthentication>() {
      @Override
      @Nullable
      public PodAuthentication call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_last_update_datetime");
          final int _cursorIndexOfPodSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pod_session_key");
          final int _cursorIndexOfPodAntiCsrfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pod_anti_csrf_token");
          final int _cursorIndexOfPendingPodSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pending_pod_session_key");
          final int _cursorIndexOfPendingPodAntiCsrfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pending_pod_anti_csrf_token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PodAuthentication _result;
          if (_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpPodSessionKey;
            if (_cursor.isNull(_cursorIndexOfPodSessionKey)) {
              _tmpPodSessionKey = null;
            } else {
              _tmpPodSessionKey = _cursor.getString(_cursorIndexOfPodSessionKey);
            }
            final String _tmpPodAntiCsrfToken;
            if (_cursor.isNull(_cursorIndexOfPodAntiCsrfToken)) {
              _tmpPodAntiCsrfToken = null;
            } else {
              _tmpPodAntiCsrfToken = _cursor.getString(_cursorIndexOfPodAntiCsrfToken);
            }
            final String _tmpPendingPodSessionKey;
            if (_cursor.isNull(_cursorIndexOfPendingPodSessionKey)) {
              _tmpPendingPodSessionKey = null;
            } else {
              _tmpPendingPodSessionKey = _cursor.getString(_cursorIndexOfPendingPodSessionKey);
            }
            final String _tmpPendingPodAntiCsrfToken;
            if (_cursor.isNull(_cursorIndexOfPendingPodAntiCsrfToken)) {
              _tmpPendingPodAntiCsrfToken = null;
            } else {
              _tmpPendingPodAntiCsrfToken = _cursor.getString(_cursorIndexOfPendingPodAntiCsrfToken);
            }
            _result = new PodAuthentication(_tmpLastUpdateDateTime,_tmpPodSessionKey,_tmpPodAntiCsrfToken,_tmpPendingPodSessionKey,_tmpPendingPodAntiCsrfToken);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
