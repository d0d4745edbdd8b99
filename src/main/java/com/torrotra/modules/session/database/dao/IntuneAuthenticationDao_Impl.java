/*
 * Saves and loads a single record of last update time and MSAL token in the intune_authentication
 * table, with insert, delete and get executed by CoroutinesRoom.execute as Callables. The
 * constructor ties an insertion adapter and a shared delete statement to the given database; all
 * operations use that database and one OffsetDateTimeConverter. Insert and delete wrap their
 * statement in a transaction committed only on success, and get maps at most one row back, or
 * null.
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
import com.torrotra.modules.session.domain.IntuneAuthentication;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
public final class IntuneAuthenticationDao_Impl implements IntuneAuthenticationDao {
  /**
   * Serializes the update time for bind and parses it back in get, so both directions use the same
   * format.
   */
  public final OffsetDateTimeConverter converter = new OffsetDateTimeConverter();

  public final RoomDatabase database;

  public final EntityInsertionAdapter<IntuneAuthentication> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public IntuneAuthenticationDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<IntuneAuthentication>(database) {
      @Override
      public String createQuery() {
        // Any row this insert conflicts with is overwritten rather than failing; bind fills
        // placeholders 1 to 3 in this column order.
        return "INSERT OR REPLACE INTO `intune_authentication` (`intune_authentication_last_update_datetime`,`intune_authentication_msal_token`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntuneAuthentication value) {
        String _tmp;
        // A null result of the conversion, and a null token below, are bound with bindNull since
        // bindString rejects null; the id at position 3 is bound without a check.
        _tmp = converter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getMsalToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsalToken());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM intune_authentication";
        return _query;
      }
    };
  }

  /**
   * Empty because the only converter used is built by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final IntuneAuthentication intuneAuthentication,
      Continuation<? super Unit> continuation) {
    // Runs as a write in Room's transaction context; the result is Unit or a suspension marker,
    // per the Kotlin suspend convention.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(intuneAuthentication);
          // Reached only if insert did not throw; otherwise endTransaction rolls back.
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
        // Acquired outside the try, then released in finally so the shared statement is reusable
        // after any outcome.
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
  public Object get(Continuation<? super IntuneAuthentication> continuation) {
    final String _sql = "SELECT * FROM intune_authentication LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passes false for a read and hands the cancellation signal to execute.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<IntuneAuthentication>() {
      @Override
      public IntuneAuthentication call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Name lookups throw if a column is absent, so a schema change fails here before a row
          // is read.
          final int _cursorIndexOfIntuneAuthenticationLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_last_update_datetime");
          final int _cursorIndexOfIntuneAuthenticationMsalToken = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_msal_token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final IntuneAuthentication _result;
          // With no rows this is false and null is returned; only the first row is ever mapped.
          if(_cursor.moveToFirst()) {
            final String lastUpdateDateTime;
            if (_cursor.isNull(_cursorIndexOfIntuneAuthenticationLastUpdateDateTime)) {
              lastUpdateDateTime = null;
            } else {
              lastUpdateDateTime = _cursor.getString(_cursorIndexOfIntuneAuthenticationLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime = converter.toOffsetDateTime(lastUpdateDateTime);
            final String _tmpMsalToken;
            if (_cursor.isNull(_cursorIndexOfIntuneAuthenticationMsalToken)) {
              _tmpMsalToken = null;
            } else {
              _tmpMsalToken = _cursor.getString(_cursorIndexOfIntuneAuthenticationMsalToken);
            }
            _result = new IntuneAuthentication(_tmpLastUpdateDateTime,_tmpMsalToken);
            // The id comes from the row after construction, since the constructor takes no id.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed in finally, so an exception during mapping still
          // releases both.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
