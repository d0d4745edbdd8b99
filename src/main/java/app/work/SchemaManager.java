/*
 * An SQLiteOpenHelper that builds a four-table event schema on first open and, on any version
 * change up or down, drops everything and builds it again. onConfigure switches foreign keys on
 * for each connection, so the ON DELETE CASCADE clauses declared in onCreate take effect.
 */
package app.work;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event database and creates its tables: events, their metadata and payload chunks,
 * and the transport contexts they belong to.
 */
public final class SchemaManager extends SQLiteOpenHelper {

    /**
     * The null selects the default cursor factory; comparing schemaVersion with the version stored
     * in the database decides whether onCreate, onUpgrade or onDowngrade runs.
     */
    public SchemaManager(Context context, String dbName, int schemaVersion) {
        super(context, dbName, null, schemaVersion);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Deleting an event or context removes its dependent rows.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                + " next_request_ms INTEGER NOT NULL, extras TEXT)");
        // Each event points to one context through context_id; payload_encoding and code may be
        // null, and inline is 1 unless set.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL,"
                + " code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1,"
                + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL,"
                + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
        // The composite key lets one event own several numbered chunks but never two chunks with
        // the same sequence_num.
        db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL,"
                + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE, PRIMARY KEY (sequence_num, event_id))");
        db.execSQL("CREATE INDEX events_backend_id on events(context_id)");
        // One row per backend, priority and extras combination, matching the lookup that
        // SqliteEventStore does on these three columns.
        db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored events are only a queue, so an older layout is dropped and made anew.
        db.execSQL("DROP TABLE IF EXISTS event_payloads");
        // Tables that hold foreign keys are dropped before the tables they reference.
        db.execSQL("DROP TABLE IF EXISTS event_metadata");
        db.execSQL("DROP TABLE IF EXISTS events");
        db.execSQL("DROP TABLE IF EXISTS transport_contexts");
        // The rebuilt tables are empty: every event stored under the old version is gone.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Treating a downgrade like an upgrade wipes and rebuilds instead of the helper's default,
        // which throws on a lower version.
        onUpgrade(db, oldVersion, newVersion);
    }
}
