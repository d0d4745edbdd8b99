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
import com.torrotra.modules.session.database.converter.AuthenticationTypeConverter;
import com.torrotra.modules.session.domain.AuthenticationType;
import com.torrotra.modules.session.domain.PodInformation;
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
public final class PodInformationDao_Impl implements PodInformationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PodInformation> __insertionAdapterOfPodInformation;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final AuthenticationTypeConverter __authenticationTypeConverter = new AuthenticationTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PodInformationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodInformation = new EntityInsertionAdapter<PodInformation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `pod_information` (`pod_information_last_update_datetime`,`pod_information_pod_name`,`pod_information_is_public_pod`,`pod_information_is_cep_pod`,`pod_information_authentication_type`,`pod_information_pod_base_url`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodInformation entity) {
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getPodName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPodName());
        }
        final int _tmp_1 = entity.isPublicPod() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.isCepPod() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final String _tmp_3 = __authenticationTypeConverter.fromAuthenticationType(entity.getAuthenticationType());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        if (entity.getPodBaseUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPodBaseUrl());
        }
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pod_information";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final PodInformation entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodInformation.insert(entity);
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
  public Object get(final Continuation<? super PodInformation> arg0) {
    final String _sql = "SELECT * FROM pod_information LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodInformation>() {
      @Override
      @Nullable
      public PodInformation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_information_last_update_datetime");
          final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_information_pod_name");
          final int _cursorIndexOfIsPublicPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_information_is_public_pod");
          final int _cursorIndexOfIsCepPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_information_is_cep_pod");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_information_authentication_type");
          final int _cursorIndexOfPodBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_information_pod_base_url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PodInformation _result;
          if (_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpPodName;
            if (_cursor.isNull(_cursorIndexOfPodName)) {
              _tmpPodName = null;
            } else {
              _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
            }
            final boolean _tmpIsPublicPod;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublicPod);
            _tmpIsPublicPod = _tmp_1 != 0;
            final boolean _tmpIsCepPod;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCepPod);
            _tmpIsCepPod = _tmp_2 != 0;
            final AuthenticationType _tmpAuthenticationType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAuthenticationType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAuthenticationType);
            }
            _tmpAuthenticationType = __authenticationTypeConverter.toAuthenticationType(_tmp_3);
            final String _tmpPodBaseUrl;
            if (_cursor.isNull(_cursorIndexOfPodBaseUrl)) {
              _tmpPodBaseUrl = null;
            } else {
              _tmpPodBaseUrl = _cursor.getString(_cursorIndexOfPodBaseUrl);
            }
            _result = new PodInformation(_tmpLastUpdateDateTime,_tmpPodName,_tmpIsPublicPod,_tmpIsCepPod,_tmpAuthenticationType,_tmpPodBaseUrl);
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
