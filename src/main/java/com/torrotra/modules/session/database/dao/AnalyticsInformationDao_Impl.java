/*
 * Stores and reads one analytics record, a last update time and an anonymous id, in the
 * analytics_information table, with insert, delete and get each run as a Callable through
 * CoroutinesRoom.execute. The constructor prepares an insertion adapter and a shared delete
 * statement on the given database, and every operation uses that database and the one
 * OffsetDateTimeConverter. Writes open an explicit transaction and mark it successful only after
 * the statement finishes, while get maps the first row back into an AnalyticsInformation.
 */
package com.torrotra.modules.session.database.dao;

import kotlin.coroutines.Continuation;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.session.domain.AnalyticsInformation;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
public final class AnalyticsInformationDao_Impl implements AnalyticsInformationDao {
  /**
   * Used by both bind and get so the datetime is written and parsed by the same converter; it is
   * created here, which is why getRequiredConverters returns an empty list.
   */
  public final OffsetDateTimeConverter converter = new OffsetDateTimeConverter();

  public final RoomDatabase database;

  public final EntityInsertionAdapter<AnalyticsInformation> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public AnalyticsInformationDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AnalyticsInformation>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a conflict with an existing row into an overwrite instead of an error;
        // bind fills the three placeholders in this column order.
        return "INSERT OR REPLACE INTO `analytics_information` (`analytics_information_last_update_datetime`,`analytics_information_analytics_anonymous_id`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsInformation value) {
        String _tmp;
        // Placeholders count from 1: position 1 gets the converted datetime, 2 the anonymous id, 3
        // the id. Nulls go through bindNull because Android's bindString rejects a null value.
        _tmp = converter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getAnalyticsAnonymousId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnalyticsAnonymousId());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM analytics_information";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final AnalyticsInformation analyticsInformation,
      Continuation<? super Unit> continuation) {
    // The flag true runs the block as a write in Room's transaction context; the returned Object
    // follows the Kotlin suspend convention, Unit once done or a suspension marker.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(analyticsInformation);
          // Skipped when insert throws, so endTransaction then rolls the insert back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is borrowed before the transaction and handed back in finally after
        // it ends, so even a failed delete leaves it free for the next call.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(Continuation<? super AnalyticsInformation> continuation) {
    // Only the first row is ever read; with an empty table moveToFirst fails and the method yields
    // null.
    final String _sql = "SELECT * FROM analytics_information LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<AnalyticsInformation>() {
      @Override
      public AnalyticsInformation call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name and a missing one throws, so a schema mismatch fails
          // before any row is mapped.
          final int _cursorIndexOfAnalyticsInformationLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_information_last_update_datetime");
          final int _cursorIndexOfAnalyticsInformationAnalyticsAnonymousId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_information_analytics_anonymous_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AnalyticsInformation _result;
          if(_cursor.moveToFirst()) {
            final String lastUpdateDateTime;
            if (_cursor.isNull(_cursorIndexOfAnalyticsInformationLastUpdateDateTime)) {
              lastUpdateDateTime = null;
            } else {
              lastUpdateDateTime = _cursor.getString(_cursorIndexOfAnalyticsInformationLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime = converter.toOffsetDateTime(lastUpdateDateTime);
            final String _tmpAnalyticsAnonymousId;
            if (_cursor.isNull(_cursorIndexOfAnalyticsInformationAnalyticsAnonymousId)) {
              _tmpAnalyticsAnonymousId = null;
            } else {
              _tmpAnalyticsAnonymousId = _cursor.getString(_cursorIndexOfAnalyticsInformationAnalyticsAnonymousId);
            }
            _result = new AnalyticsInformation(_tmpLastUpdateDateTime,_tmpAnalyticsAnonymousId);
            // The id is not a constructor argument, so it is set after construction.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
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
}
