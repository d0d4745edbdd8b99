/*
 * Forwards every call on a SQLCipher SQLiteDatabase to a platform SQLiteDatabase opened at the
 * same path, held in one field that all the methods share. openDatabaseInternal must run before
 * anything else: it is what fills db, and every method but isOpen uses db without a null check, so
 * an earlier call throws a NullPointerException. Reads come back wrapped in PlatformCursor,
 * because the shadowed methods must return SQLCipher's Cursor type while the platform hands out
 * its own.
 */
package host;

import android.content.ContentValues;
import android.database.CursorWrapper;
import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for SQLCipher's native library under the core's own database (LocalSQLiteOpenHelper, a
 * SQLCipher SQLiteOpenHelper): on the host each SQLCipher database is the platform's SQLite database
 * at the same path, unencrypted; the key and the cipher hooks are not used.
 */
@Implements(value = SQLiteDatabase.class, isInAndroidSdk = false)
public class ShadowSqlCipherDatabase {
    /**
     * Null until openDatabaseInternal runs; after close it stays set but closed, which isOpen
     * reads through db.isOpen().
     */
    private android.database.sqlite.SQLiteDatabase db;

    @RealObject
    private SQLiteDatabase realObject;

    @Implementation
    protected void openDatabaseInternal(byte[] password, SQLiteDatabaseHook hook) {
        // A null cursor factory with CREATE_IF_NECESSARY opens read-write and creates the file
        // when it is missing, so a new path gives an empty database at version 0.
        db = android.database.sqlite.SQLiteDatabase.openDatabase(realObject.getPath(), null,
                android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    @Implementation
    protected boolean isOpen() {
        // The null check lets isOpen answer false before the database is opened instead of
        // throwing.
        return db != null && db.isOpen();
    }

    @Implementation
    protected boolean isReadOnly() {
        return db.isReadOnly();
    }

    @Implementation
    protected void close() {
        // The field is not cleared, so after this isOpen gives false through the platform database
        // rather than through the null check.
        db.close();
    }

    @Implementation
    protected int getVersion() {
        return db.getVersion();
    }

    @Implementation
    protected void setVersion(int version) {
        db.setVersion(version);
    }

    @Implementation
    protected void beginTransaction() {
        db.beginTransaction();
    }

    @Implementation
    protected void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Implementation
    protected void endTransaction() {
        db.endTransaction();
    }

    @Implementation
    protected boolean inTransaction() {
        return db.inTransaction();
    }

    @Implementation
    protected void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Implementation
    protected void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    @Implementation
    protected long insert(String table, String nullColumnHack, ContentValues values) {
        // As on the platform, a failed insert gives -1 rather than throwing; insertOrThrow below
        // throws instead.
        return db.insert(table, nullColumnHack, values);
    }

    @Implementation
    protected long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return db.insertOrThrow(table, nullColumnHack, values);
    }

    @Implementation
    protected long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflict) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflict);
    }

    @Implementation
    protected int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    @Implementation
    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    @Implementation
    protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                           String having, String orderBy) {
        // The platform cursor owns the result rows, and the wrapper closes it when it is closed
        // itself.
        return new PlatformCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    @Implementation
    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlatformCursor(db.rawQuery(sql, selectionArgs));
    }

    /** A platform cursor under SQLCipher's cursor type. */
    static final class PlatformCursor extends CursorWrapper implements Cursor {
        /**
         * CursorWrapper passes every Cursor call through to the wrapped platform cursor.
         */
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
