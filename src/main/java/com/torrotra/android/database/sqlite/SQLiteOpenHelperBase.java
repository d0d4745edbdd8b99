/*
 * Holds the schema setup and the version-by-version upgrade path for the app's SQLite database,
 * written against the ISQLiteDatabase abstraction rather than a concrete driver. The constructor
 * builds one SQLiteMigration for each target version from 2 to 41 and stores it in migrations,
 * keyed by that version. onCreate creates every table inside a single transaction. onUpgrade walks
 * the versions between the old and new numbers in ascending order and runs each stored migration
 * synchronously, with retries. The migrations map is the only state the two entry points share:
 * onUpgrade reads it and onCreate never touches it.
 */
package com.torrotra.android.database.sqlite;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.torrotra.android.core.api.schema.AllKeysTable;
import com.torrotra.android.core.api.schema.AttachmentUploadStatusTable;
import com.torrotra.android.core.api.schema.AttachmentsTable;
import com.torrotra.android.core.api.schema.ChannelAttachmentsTable;
import com.torrotra.android.core.api.schema.ChannelEntitiesTable;
import com.torrotra.android.core.api.schema.ChannelMessagesTable;
import com.torrotra.android.core.api.schema.ChannelsMessagesLinkTable;
import com.torrotra.android.core.api.schema.ChannelsTable;
import com.torrotra.android.core.api.schema.ClientCertificateTable;
import com.torrotra.android.core.api.schema.ConnectionsTable;
import com.torrotra.android.core.api.schema.ContactsTable;
import com.torrotra.android.core.api.schema.CustomEntitiesTable;
import com.torrotra.android.core.api.schema.EntitiesTable;
import com.torrotra.android.core.api.schema.EntityKeyTable;
import com.torrotra.android.core.api.schema.FiltersTable;
import com.torrotra.android.core.api.schema.FollowersTable;
import com.torrotra.android.core.api.schema.FollowingTable;
import com.torrotra.android.core.api.schema.LastMessagesTable;
import com.torrotra.android.core.api.schema.LegalNoticeTable;
import com.torrotra.android.core.api.schema.MessageMeetingsTable;
import com.torrotra.android.core.api.schema.MessageStatesTable;
import com.torrotra.android.core.api.schema.MessagesTable;
import com.torrotra.android.core.api.schema.NotificationsCountTable;
import com.torrotra.android.core.api.schema.OfflineTasksTable;
import com.torrotra.android.core.api.schema.PreferencesTable;
import com.torrotra.android.core.api.schema.ProfanityFilterTable;
import com.torrotra.android.core.api.schema.RichMessageDataTable;
import com.torrotra.android.core.api.schema.RuleGroupsTable;
import com.torrotra.android.core.api.schema.RulesTable;
import com.torrotra.android.core.api.schema.SettingsTable;
import com.torrotra.android.core.api.schema.StreamKeysTable;
import com.torrotra.android.core.api.schema.ThreadsContactsLinkTable;
import com.torrotra.android.core.api.schema.ThreadsTable;
import com.torrotra.android.core.api.schema.TrustedDevicesTable;
import com.torrotra.android.core.api.schema.TypedMessagesTable;
import com.torrotra.android.core.api.schema.UnwrappedAccountKeysTable;
import com.torrotra.android.core.api.schema.UserChannelsTable;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Provides an easy way to manage an SQLite database and perform
 * migrations between different versions.
 */
public class SQLiteOpenHelperBase {

  /**
   * These are the target schema versions, one for each migration registered below, and each value
   * equals its suffix. There is no constant for version 1 and nothing is stored under key 1, so an
   * upgrade loop that reaches 1 finds no migration.
   */
  public static final int DB_VERSION_2 = 2;
  public static final int DB_VERSION_3 = 3;
  public static final int DB_VERSION_4 = 4;
  public static final int DB_VERSION_5 = 5;
  public static final int DB_VERSION_6 = 6;
  public static final int DB_VERSION_7 = 7;
  public static final int DB_VERSION_8 = 8;
  public static final int DB_VERSION_9 = 9;
  public static final int DB_VERSION_10 = 10;
  public static final int DB_VERSION_11 = 11;
  public static final int DB_VERSION_12 = 12;
  public static final int DB_VERSION_13 = 13;
  public static final int DB_VERSION_14 = 14;
  public static final int DB_VERSION_15 = 15;
  public static final int DB_VERSION_16 = 16;
  public static final int DB_VERSION_17 = 17;
  public static final int DB_VERSION_18 = 18;
  public static final int DB_VERSION_19 = 19;
  public static final int DB_VERSION_20 = 20;
  public static final int DB_VERSION_21 = 21;
  public static final int DB_VERSION_22 = 22;
  public static final int DB_VERSION_23 = 23;
  public static final int DB_VERSION_24 = 24;
  public static final int DB_VERSION_25 = 25;
  public static final int DB_VERSION_26 = 26;
  public static final int DB_VERSION_27 = 27;
  public static final int DB_VERSION_28 = 28;
  public static final int DB_VERSION_29 = 29;
  public static final int DB_VERSION_30 = 30;
  public static final int DB_VERSION_31 = 31;
  public static final int DB_VERSION_32 = 32;
  public static final int DB_VERSION_33 = 33;
  public static final int DB_VERSION_34 = 34;
  public static final int DB_VERSION_35 = 35;
  public static final int DB_VERSION_36 = 36;
  public static final int DB_VERSION_37 = 37;
  public static final int DB_VERSION_38 = 38;
  public static final int DB_VERSION_39 = 39;
  public static final int DB_VERSION_40 = 40;
  /**
   * This is the highest registered key, so onUpgrade can only finish for a newVersion up to 41;
   * any later version has no entry.
   */
  public static final int DB_VERSION_41 = 41;

  /**
   * Migrations keyed by the version they move the schema to; onUpgrade fetches entry i to go from
   * i - 1 to i. The reference is final, but the map itself is public and mutable, so outside code
   * can add or replace entries after construction.
   */
  public final SparseArrayCompat<SQLiteMigration> migrations;

  /**
   * Each migration is an anonymous subclass whose migrate body holds that version's table changes.
   * Building them only defines the steps, and nothing touches a database until onUpgrade calls
   * execute on one.
   */
  public SQLiteOpenHelperBase() {
    this.migrations = new SparseArrayCompat<>();

    // Most migrate bodies pass the version they receive on to the table helpers. A helper that is
    // called at several versions is therefore told which step it is running; ThreadsTable.upgrade,
    // for example, runs here and again at 8, 12, 23 and 35.
    final SQLiteMigration migration2 = new SQLiteMigration(DB_VERSION_2) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ThreadsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration3 = new SQLiteMigration(DB_VERSION_3) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ThreadsContactsLinkTable.upgrade(db, version);
      }
    };
    final SQLiteMigration migration4 = new SQLiteMigration(DB_VERSION_4) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration5 = new SQLiteMigration(DB_VERSION_5) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ContactsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration6 = new SQLiteMigration(DB_VERSION_6) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        // Unlike the neighbouring steps, this one passes the constant DB_VERSION_6 instead of its
        // version parameter, so StreamKeysTable.upgrade receives 6 whatever value reaches migrate.
        StreamKeysTable.upgrade(db, DB_VERSION_6);
      }
    };

    final SQLiteMigration migration7 = new SQLiteMigration(DB_VERSION_7) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ProfanityFilterTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration8 = new SQLiteMigration(DB_VERSION_8) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ThreadsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration9 = new SQLiteMigration(DB_VERSION_9) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration10 = new SQLiteMigration(DB_VERSION_10) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        LastMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration11 = new SQLiteMigration(DB_VERSION_11) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        TypedMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration12 = new SQLiteMigration(DB_VERSION_12) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ThreadsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration13 = new SQLiteMigration(DB_VERSION_13) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        // Version 13 calls createTable rather than upgrade, so this step adds
        // NotificationsCountTable outright. onCreate also creates it, so a fresh database and an
        // upgraded one both end up with the table.
        NotificationsCountTable.createTable(db);
      }
    };

    final SQLiteMigration migration14 = new SQLiteMigration(DB_VERSION_14) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        AttachmentsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration15 = new SQLiteMigration(DB_VERSION_15) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ContactsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration16 = new SQLiteMigration(DB_VERSION_16) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        AttachmentsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration17 = new SQLiteMigration(DB_VERSION_17) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ContactsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration18 = new SQLiteMigration(DB_VERSION_18) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        // When a migration touches several tables, the calls run in the order written. If one
        // throws, the calls after it in that body are skipped for that attempt.
        LastMessagesTable.upgrade(db, version);
        ContactsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration19 = new SQLiteMigration(DB_VERSION_19) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration20 = new SQLiteMigration(DB_VERSION_20) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessageStatesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration21 = new SQLiteMigration(DB_VERSION_21) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ChannelMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration22 = new SQLiteMigration(DB_VERSION_22) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ContactsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration23 = new SQLiteMigration(DB_VERSION_23) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ThreadsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration24 = new SQLiteMigration(DB_VERSION_24) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        LastMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration25 = new SQLiteMigration(DB_VERSION_25) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
        EntitiesTable.upgrade(db, version);
        AttachmentsTable.upgrade(db, version);
        RichMessageDataTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration26 = new SQLiteMigration(DB_VERSION_26) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        LastMessagesTable.upgrade(db, version);
        EntitiesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration27 = new SQLiteMigration(DB_VERSION_27) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration28 = new SQLiteMigration(DB_VERSION_28) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        CustomEntitiesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration29 = new SQLiteMigration(DB_VERSION_29) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration30 = new SQLiteMigration(DB_VERSION_30) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ChannelMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration31 = new SQLiteMigration(DB_VERSION_31) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
        ChannelMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration32 = new SQLiteMigration(DB_VERSION_32) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        TypedMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration33 = new SQLiteMigration(DB_VERSION_33) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ChannelAttachmentsTable.upgrade(db, version);
        AttachmentsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration34 = new SQLiteMigration(DB_VERSION_34) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        // Like version 13, version 34 adds a whole table through createTable; MessageMeetingsTable
        // is also the last table onCreate creates.
        MessageMeetingsTable.createTable(db);
      }
    };

    final SQLiteMigration migration35 = new SQLiteMigration(DB_VERSION_35) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ThreadsTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration36 = new SQLiteMigration(DB_VERSION_36) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
        ChannelMessagesTable.upgrade(db, version);
      }
    };

    // Migrations 36, 37 and 38 have identical bodies and differ only in the version they are
    // registered under. Whatever changes between them therefore depends on the version value
    // passed to the two upgrade calls.
    final SQLiteMigration migration37 = new SQLiteMigration(DB_VERSION_37) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
        ChannelMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration38 = new SQLiteMigration(DB_VERSION_38) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        MessagesTable.upgrade(db, version);
        ChannelMessagesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration39 = new SQLiteMigration(DB_VERSION_39) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        CustomEntitiesTable.upgrade(db, version);
      }
    };

    final SQLiteMigration migration40 = new SQLiteMigration(DB_VERSION_40) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ChannelEntitiesTable.upgrade(db, version);
        EntitiesTable.upgrade(db, version);
      }
    };

    // Version 41 repeats version 40's two calls in the same order, ChannelEntitiesTable first and
    // then EntitiesTable.
    final SQLiteMigration migration41 = new SQLiteMigration(DB_VERSION_41) {
      @Override
      public void migrate(@NonNull final ISQLiteDatabase db, final int version) {
        ChannelEntitiesTable.upgrade(db, version);
        EntitiesTable.upgrade(db, version);
      }
    };

    // Each key is read from the migration's own version field, so the key and the migration's
    // version always agree for these entries. A migration built above but left out here would
    // leave its key empty and make any upgrade spanning that version fail. SparseArrayCompat.put
    // overwrites an existing key, so a second migration with the same version would replace the
    // first.
    this.migrations.put(migration2.version, migration2);
    this.migrations.put(migration3.version, migration3);
    this.migrations.put(migration4.version, migration4);
    this.migrations.put(migration5.version, migration5);
    this.migrations.put(migration6.version, migration6);
    this.migrations.put(migration7.version, migration7);
    this.migrations.put(migration8.version, migration8);
    this.migrations.put(migration9.version, migration9);
    this.migrations.put(migration10.version, migration10);
    this.migrations.put(migration11.version, migration11);
    this.migrations.put(migration12.version, migration12);
    this.migrations.put(migration13.version, migration13);
    this.migrations.put(migration14.version, migration14);
    this.migrations.put(migration15.version, migration15);
    this.migrations.put(migration16.version, migration16);
    this.migrations.put(migration17.version, migration17);
    this.migrations.put(migration18.version, migration18);
    this.migrations.put(migration19.version, migration19);
    this.migrations.put(migration20.version, migration20);
    this.migrations.put(migration21.version, migration21);
    this.migrations.put(migration22.version, migration22);
    this.migrations.put(migration23.version, migration23);
    this.migrations.put(migration24.version, migration24);
    this.migrations.put(migration25.version, migration25);
    this.migrations.put(migration26.version, migration26);
    this.migrations.put(migration27.version, migration27);
    this.migrations.put(migration28.version, migration28);
    this.migrations.put(migration29.version, migration29);
    this.migrations.put(migration30.version, migration30);
    this.migrations.put(migration31.version, migration31);
    this.migrations.put(migration32.version, migration32);
    this.migrations.put(migration33.version, migration33);
    this.migrations.put(migration34.version, migration34);
    this.migrations.put(migration35.version, migration35);
    this.migrations.put(migration36.version, migration36);
    this.migrations.put(migration37.version, migration37);
    this.migrations.put(migration38.version, migration38);
    this.migrations.put(migration39.version, migration39);
    this.migrations.put(migration40.version, migration40);
    this.migrations.put(migration41.version, migration41);
  }

  /**
   * Builds the full schema for a brand-new database in one transaction. It only calls createTable
   * on each table and runs none of the registered migrations.
   */
  public void onCreate(@NonNull final ISQLiteDatabase db) {
    Log.d("Start database creation");

    // setTransactionSuccessful comes after the last createTable, so it is reached only when every
    // create succeeded. endTransaction runs in finally on both the success and the failure path.
    db.beginTransaction();
    try {
      ThreadsTable.createTable(db);
      FiltersTable.createTable(db);
      UnwrappedAccountKeysTable.createTable(db);
      ContactsTable.createTable(db);
      MessagesTable.createTable(db);
      ChannelMessagesTable.createTable(db);
      LastMessagesTable.createTable(db);
      MessageStatesTable.createTable(db);
      AttachmentsTable.createTable(db);
      ChannelAttachmentsTable.createTable(db);
      AttachmentUploadStatusTable.createTable(db);
      EntitiesTable.createTable(db);
      ChannelEntitiesTable.createTable(db);
      CustomEntitiesTable.createTable(db);
      SettingsTable.createTable(db);
      ThreadsContactsLinkTable.createTable(db);
      FollowersTable.createTable(db);
      FollowingTable.createTable(db);
      PreferencesTable.createTable(db);
      OfflineTasksTable.createTable(db);
      ChannelsTable.createTable(db);
      UserChannelsTable.createTable(db);
      RuleGroupsTable.createTable(db);
      RulesTable.createTable(db);
      ChannelsMessagesLinkTable.createTable(db);
      StreamKeysTable.createTable(db);
      EntityKeyTable.createTable(db);
      RichMessageDataTable.createTable(db);
      AllKeysTable.createTable(db);
      TrustedDevicesTable.createTable(db);
      ConnectionsTable.createTable(db);
      ClientCertificateTable.createTable(db);
      LegalNoticeTable.createTable(db);
      ProfanityFilterTable.createTable(db);
      TypedMessagesTable.createTable(db);
      NotificationsCountTable.createTable(db);
      MessageMeetingsTable.createTable(db);
      db.setTransactionSuccessful();
    } catch (final Exception e) {
      // The failure is logged and rethrown. Because setTransactionSuccessful was not reached,
      // endTransaction rolls back every table created so far, and the method does not return
      // normally.
      Log.e(e, "Database creation failed");
      throw new RuntimeException(e);
    } finally {
      db.endTransaction();
    }
    // This line is reached only after the transaction committed, since the failure path throws
    // before it.
    Log.d("Done database creation");
  }

  /**
   * Runs migrations oldVersion + 1 through newVersion in ascending order, and each one blocks
   * until it is done. For oldVersion 38 and newVersion 41 the loop runs migrations 39, 40 and 41.
   * When the versions are equal, or newVersion is below oldVersion, the loop body never runs and
   * only the two log lines are written.
   */
  public void onUpgrade(@NonNull final ISQLiteDatabase db, final int oldVersion, final int newVersion) {
    Log.d("Start database migration from version %d to version %d", oldVersion, newVersion);

    for (int i = oldVersion + 1; i <= newVersion; i++) {
      try {
        // get returns null for a version with no entry (below 2 or above 41), and the resulting
        // NullPointerException is caught below. retry(3L) resubscribes to the deferred action up
        // to three more times after a failure, so a step runs at most four times. await blocks the
        // calling thread until the step completes or the last attempt's error is thrown.
        this.migrations.get(i).execute(db).retry(3L).await();
      } catch (final Exception e) {
        // Any failure stops the loop at that version, so later migrations do not run and the
        // completion log is skipped. Steps that already finished are not undone by this method.
        throw new RuntimeException(e);
      }
    }

    Log.d("Done database migration from version %d to version %d", oldVersion, newVersion);
  }
}
