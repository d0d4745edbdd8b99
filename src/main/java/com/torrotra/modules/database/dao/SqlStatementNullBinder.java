package com.torrotra.modules.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds NULL to several columns of a statement at once, for an embedded object that is absent.
 */
public final class SqlStatementNullBinder {
    private SqlStatementNullBinder() {
    }

    public static void bindNulls(SupportSQLiteStatement statement, int... indices) {
        for (int index : indices) {
            statement.bindNull(index);
        }
    }
}
