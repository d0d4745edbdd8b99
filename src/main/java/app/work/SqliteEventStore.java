package app.work;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;

/**
 * The event store kept in the SQLite database that the SchemaManager opens.
 */
public class SqliteEventStore implements EventStore {

    /**
     * Encoding of a stored payload whose encoding column is empty.
     */
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    public final Clock wallClock;
    public final Clock monotonicClock;
    public final StoreConfig config;
    public final SchemaManager schemaManager;

    public SqliteEventStore(Clock wallClock, Clock monotonicClock, StoreConfig config, SchemaManager schemaManager) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    public SQLiteDatabase getDb() {
        return schemaManager.getWritableDatabase();
    }

    /**
     * Row id of the stored transport context with the same backend, priority and extras, or null
     * when there is none.
     */
    public Long getTransportContextId(SQLiteDatabase db, TransportContext transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(transportContext.getBackendName());
        selectionArgs.add(String.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
        if (transportContext.getExtras() != null) {
            selection.append(" and extras = ?");
            selectionArgs.add(Base64.encodeToString(transportContext.getExtras(), 0));
        } else {
            selection.append(" and extras is null");
        }
        return tryWithCursor(db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                selectionArgs.toArray(new String[0]), null, null, null), new Function<Cursor, Long>() {
            @Override
            public Long apply(Cursor cursor) {
                return cursor.moveToNext() ? cursor.getLong(0) : null;
            }
        });
    }

    /**
     * Applies the function to the cursor and closes the cursor afterwards.
     */
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
