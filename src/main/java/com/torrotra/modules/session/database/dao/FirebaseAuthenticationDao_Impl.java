/*
 * Keeps one messaging-token record, its last update time and token, in the firebase_authentication
 * table, and offers insert, delete and get that CoroutinesRoom.execute runs as Callables. All
 * three share the database handed to the constructor and one OffsetDateTimeConverter for the
 * datetime column. The constructor must prepare the insertion adapter and delete statement before
 * any call, since insert and delete use them directly. Reads return the first row as a
 * FirebaseAuthentication, or null when none exists.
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
import com.torrotra.modules.session.domain.FirebaseAuthentication;

import java.time.OffsetDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
public final class FirebaseAuthenticationDao_Impl implements FirebaseAuthenticationDao {
  public final OffsetDateTimeConverter converter = new OffsetDateTimeConverter();

  public final RoomDatabase database;

  public final EntityInsertionAdapter<FirebaseAuthentication> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  /**
   * The database is stored first because the anonymous adapter and statement built below are tied
   * to it and run their statements against it.
   */
  public FirebaseAuthenticationDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<FirebaseAuthentication>(database) {
      @Override
      public String createQuery() {
        // Three placeholders match the three listed columns; OR REPLACE overwrites a conflicting
        // row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `firebase_authentication` (`firebase_authentication_last_update_datetime`,`firebase_authentication_firebase_cloud_messaging_token`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FirebaseAuthentication value) {
        String _tmp;
        // The datetime becomes a string before binding; when the converter returns null the column
        // gets SQL NULL through bindNull, since bindString on Android throws for null. The token
        // at position 2 is handled the same way.
        _tmp = converter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getFirebaseCloudMessagingToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirebaseCloudMessagingToken());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM firebase_authentication";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final FirebaseAuthentication firebaseAuthentication,
      Continuation<? super Unit> continuation) {
    // The flag true marks the block as a write for Room's transaction handling; the block's own
    // begin and end calls bound the insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(firebaseAuthentication);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path; if setTransactionSuccessful was not reached, the transaction is
          // rolled back instead of committed.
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
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after endTransaction and inside finally, so the shared statement returns for
          // reuse whether or not the delete succeeds.
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(Continuation<? super FirebaseAuthentication> continuation) {
    final String _sql = "SELECT * FROM firebase_authentication LIMIT 1";
    // Zero bind arguments because the query has no placeholders; the pooled query is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<FirebaseAuthentication>() {
      @Override
      public FirebaseAuthentication call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfFirebaseAuthenticationLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase_authentication_last_update_datetime");
          final int _cursorIndexOfFirebaseAuthenticationFirebaseCloudMessagingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase_authentication_firebase_cloud_messaging_token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final FirebaseAuthentication _result;
          // False on an empty table, giving a null result; with LIMIT 1 at most one row is read.
          if(_cursor.moveToFirst()) {
            final String lastUpdateDateTime;
            if (_cursor.isNull(_cursorIndexOfFirebaseAuthenticationLastUpdateDateTime)) {
              lastUpdateDateTime = null;
            } else {
              lastUpdateDateTime = _cursor.getString(_cursorIndexOfFirebaseAuthenticationLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime = converter.toOffsetDateTime(lastUpdateDateTime);
            final String _tmpFirebaseCloudMessagingToken;
            if (_cursor.isNull(_cursorIndexOfFirebaseAuthenticationFirebaseCloudMessagingToken)) {
              _tmpFirebaseCloudMessagingToken = null;
            } else {
              _tmpFirebaseCloudMessagingToken = _cursor.getString(_cursorIndexOfFirebaseAuthenticationFirebaseCloudMessagingToken);
            }
            // Only the time and token go into the constructor; the id is copied in separately
            // below.
            _result = new FirebaseAuthentication(_tmpLastUpdateDateTime,_tmpFirebaseCloudMessagingToken);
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
