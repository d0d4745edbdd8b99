package com.torrotra.android.database.sqlite;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.CompositeAction;
import com.torrotra.android.framework.ISQLiteDatabase;

import rx.Completable;

/**
 * Represents the migration from a version to another version of the SQLite database
 * schema.
 */
public abstract class SQLiteMigration {

  /**
   * The schema version this migration produces. SQLiteOpenHelperBase uses it as the key in its
   * migration table, so two migrations with the same version would replace each other there.
   */
  public final int version;

  /**
   * Initialize a {@link SQLiteMigration}.
   *
   * @param version The version to which the {@link SQLiteMigration} will migrate the database.
   */
  public SQLiteMigration(final int version) {
    this.version = version;
  }

  /**
   * Execute the migration on a given {@link ISQLiteDatabase}.
   *
   * @param database The {@link ISQLiteDatabase} on which the migration will be applied.
   * @return The deferred migration run.
   */
  public Completable execute(@NonNull final ISQLiteDatabase database) {
    // Nothing here touches the database yet; the work is only wrapped. onUpgrade runs the returned
    // value and rethrows any failure as a RuntimeException.
    final CompositeAction action = new CompositeAction(this, database);

    return Completable.fromAction(action);
  }

  /**
   * Migrate the SQLite database schema.
   *
   * @param database The {@link ISQLiteDatabase} on which the migration will be applied.
   * @param version The database version.
   */
  public abstract void migrate(@NonNull ISQLiteDatabase database, final int version);
}
