/*
 * Persists one key manager session in the key_manager_authentication table: a last update time, a
 * session key and an anti-CSRF token. insert, delete and get each wrap a Callable passed to
 * CoroutinesRoom.execute, sharing the database from the constructor and one
 * OffsetDateTimeConverter. The constructor builds the insertion adapter and shared delete
 * statement that insert and delete rely on. Writes are committed only when their statement
 * finishes, and get rebuilds a KeyManagerAuthentication from the first row, returning null for an
 * empty table, with its query tied to the cancellation signal.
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
import com.torrotra.modules.session.domain.KeyManagerAuthentication;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
public final class KeyManagerAuthenticationDao_Impl implements KeyManagerAuthenticationDao {
  /**
   * Turns the update time into a string for bind and back in get, keeping one format.
   */
  public final OffsetDateTimeConverter converter = new OffsetDateTimeConverter();

  public final RoomDatabase database;

  public final EntityInsertionAdapter<KeyManagerAuthentication> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public KeyManagerAuthenticationDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KeyManagerAuthentication>(database) {
      @Override
      public String createQuery() {
        // Four placeholders for four columns; bind numbers them 1 for the datetime, 2 the session
        // key, 3 the anti-CSRF token and 4 the id. OR REPLACE overwrites a conflicting row instead
        // of failing.
        return "INSERT OR REPLACE INTO `key_manager_authentication` (`key_manager_authentication_last_update_datetime`,`key_manager_authentication_key_manager_session_key`,`key_manager_authentication_key_manager_anti_csrf_token`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyManagerAuthentication value) {
        String _tmp;
        _tmp = converter.fromOffsetDateTime(value.getLastUpdateDateTime());
        // Each nullable string is checked before binding because Android's bindString throws on
        // null; bindNull stores SQL NULL in its place.
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getKeyManagerSessionKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyManagerSessionKey());
        }
        if (value.getKeyManagerAntiCsrfToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyManagerAntiCsrfToken());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row, as the statement has no WHERE clause.
        final String _query = "DELETE FROM key_manager_authentication";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final KeyManagerAuthentication keyManagerAuthentication,
      Continuation<? super Unit> continuation) {
    // The flag true treats the block as a write; the result follows the Kotlin suspend convention
    // of Unit or a suspension marker.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(keyManagerAuthentication);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits only when setTransactionSuccessful ran; if insert threw, the transaction is
          // rolled back here.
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
        // Borrowed before the try and released in finally after the transaction ends, so the
        // statement is always returned.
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
  public Object get(Continuation<? super KeyManagerAuthentication> continuation) {
    final String _sql = "SELECT * FROM key_manager_authentication LIMIT 1";
    // No bind arguments, matching the placeholder-free query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<KeyManagerAuthentication>() {
      @Override
      public KeyManagerAuthentication call() throws Exception {
        // Passing the signal lets the running query be aborted when the calling coroutine is
        // cancelled, rather than reading to completion.
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // Each index is looked up by name and throws if missing, so a schema mismatch fails
          // before reading.
          final int _cursorIndexOfKeyManagerAuthenticationLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "key_manager_authentication_last_update_datetime");
          final int _cursorIndexOfKeyManagerAuthenticationKeyManagerSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key_manager_authentication_key_manager_session_key");
          final int _cursorIndexOfKeyManagerAuthenticationKeyManagerAntiCsrfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "key_manager_authentication_key_manager_anti_csrf_token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final KeyManagerAuthentication _result;
          // False for an empty table, so the result is null; at most one row is read.
          if(_cursor.moveToFirst()) {
            final String lastUpdateDateTime;
            if (_cursor.isNull(_cursorIndexOfKeyManagerAuthenticationLastUpdateDateTime)) {
              lastUpdateDateTime = null;
            } else {
              lastUpdateDateTime = _cursor.getString(_cursorIndexOfKeyManagerAuthenticationLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime = converter.toOffsetDateTime(lastUpdateDateTime);
            final String _tmpKeyManagerSessionKey;
            if (_cursor.isNull(_cursorIndexOfKeyManagerAuthenticationKeyManagerSessionKey)) {
              _tmpKeyManagerSessionKey = null;
            } else {
              _tmpKeyManagerSessionKey = _cursor.getString(_cursorIndexOfKeyManagerAuthenticationKeyManagerSessionKey);
            }
            final String _tmpKeyManagerAntiCsrfToken;
            if (_cursor.isNull(_cursorIndexOfKeyManagerAuthenticationKeyManagerAntiCsrfToken)) {
              _tmpKeyManagerAntiCsrfToken = null;
            } else {
              _tmpKeyManagerAntiCsrfToken = _cursor.getString(_cursorIndexOfKeyManagerAuthenticationKeyManagerAntiCsrfToken);
            }
            // The constructor takes the three values only; the id is assigned after it.
            _result = new KeyManagerAuthentication(_tmpLastUpdateDateTime,_tmpKeyManagerSessionKey,_tmpKeyManagerAntiCsrfToken);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both resources are released even if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
