/*
 * Opens, recreates and alters the app's SQLCipher database, and builds SQL fragments for IN lists.
 * Both open paths use one fixed file in the app's database directory and hand the password to
 * LocalSQLiteOpenHelper. openDatabase first tries the standard hook and, on any exception, retries
 * with the migrating hook. Failures are logged and reported remotely, and null is returned instead
 * of an exception.
 */
package com.torrotra.android.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.schema.LocalSQLiteOpenHelper;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.modules.logging.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.apache.commons.lang.StringUtils;

public class DatabaseUtils {
  public static class StandardPragmaHook implements SQLiteDatabaseHook {
    public StandardPragmaHook() {

    }

    @Override
    public void preKey(@NonNull SQLiteDatabase database) {

    }

    /**
     * Runs after the key is applied on each open made with this hook; cipher_memory_security OFF
     * turns off SQLCipher's zeroing of freed memory.
     */
    @Override
    public void postKey(@NonNull SQLiteDatabase database) {
      database.execSQL("PRAGMA cipher_memory_security = OFF;");
    }
  }

  public static class MigratePragmaHook extends StandardPragmaHook {
    public MigratePragmaHook() {

    }

    @Override
    public void postKey(@NonNull SQLiteDatabase database) {
      super.postKey(database);
      database.rawExecSQL("PRAGMA cipher_migrate");
    }
  }

  public static void addColumnSafely(@NonNull ISQLiteDatabase database, @NonNull String table, @NonNull String column, @NonNull String type) {
    addColumnSafely(database, table, column, type, null);
  }

  public static void addColumnSafely(@NonNull ISQLiteDatabase database,
                                     @NonNull String table,
                                     @NonNull String column,
                                     @NonNull String type,
                                     @Nullable String defaultValue) {
    // Only SymphonySQLException is caught, so a failing ALTER logs a warning and other exceptions
    // propagate; for example, table t, column c, type INTEGER and default 0 give ALTER TABLE t ADD
    // COLUMN c INTEGER DEFAULT 0.
    try {
      String sql = String.format("ALTER TABLE %s ADD COLUMN %s %s", table, column, type);
      if (defaultValue != null) {
        // defaultValue goes in verbatim, so text defaults must carry their own quotes.
        sql += String.format(" DEFAULT %s", defaultValue);
      }
      database.execSQL(sql);
    } catch (SymphonySQLException e) {
      Log.w(e, "Could not add column %s to table %s.", column, table);
    }
  }

  @NonNull
  public static String argumentReplacementsForList(@Nullable Collection<String> ids) {
    if (CollectionUtils.isEmpty(ids)) {
      return "";
    }
    List<String> argumentReplacements = new ArrayList<String>();
    for (String id : ids) {
      // sqlEscapeString wraps each id in single quotes and doubles any inner quotes, so ids a and
      // b'c give 'a','b''c'.
      argumentReplacements.add(android.database.DatabaseUtils.sqlEscapeString(id));
    }
    return StringUtils.join(argumentReplacements, ",");
  }

  @Nullable
  public static ISQLiteDatabase createNewDatabase(
      @NonNull Context context,
      @NonNull String password,
      int version) {
    Log.d("Create new database version %d", version);
    Log.d("Delete database");
    // Deleting first discards any existing data before the helper opens the path.
    FileUtils.deleteFileSafely(context.getDatabasePath("symphonyEncrypted.db"));

    ISQLiteDatabase database = null;
    try {
      File file = context.getDatabasePath("symphonyEncrypted.db");
      LocalSQLiteOpenHelper helper = new LocalSQLiteOpenHelper(context, file.getAbsolutePath(), null, version, new StandardPragmaHook());
      database = helper.getWritableDatabaseWrapper(password);
    } catch (Exception e) {
      Log.e(e, "Error while creating the database");
      RemoteLogging.logException(e);
    }

    return database;
  }

  @Nullable
  public static ISQLiteDatabase openDatabase(@NonNull Context context, @NonNull String password, int version) {
    Log.d("Open database version %d", version);
    ISQLiteDatabase database = null;

    try {
      File file = context.getDatabasePath("symphonyEncrypted.db");
      LocalSQLiteOpenHelper helper = new LocalSQLiteOpenHelper(context, file.getAbsolutePath(), null, version, new StandardPragmaHook());
      database = helper.getWritableDatabaseWrapper(password);
    } catch (Exception e) {
      // Any failure of the plain open triggers the migrating retry, not only a format mismatch.
      Log.d("Migrate and open database version %d", version);
      try {
        File file = context.getDatabasePath("symphonyEncrypted.db");
        LocalSQLiteOpenHelper helper = new LocalSQLiteOpenHelper(context, file.getAbsolutePath(), null, version, new MigratePragmaHook());
        database = helper.getWritableDatabaseWrapper(password);
      } catch (Exception migrateException) {
        Log.e(migrateException, "Error while migrating and opening the database");
        RemoteLogging.logException(migrateException);
      }
    }

    return database;
  }

  @NonNull
  public static String makePlaceholders(int len) {
    // makePlaceholders(3) gives ?,?,? and 0 gives an empty string; a negative length makes nCopies
    // throw.
    return StringUtils.join(Collections.nCopies(len, "?"), ",");
  }
}
