/*
 * Gives Room databases a suspending way to wipe their data: clear empties every table by running
 * Room's clearAllTables inside withContext(Dispatchers.io).
 */
package com.torrotra.modules.database.core

import android.content.Context
import androidx.room.RoomDatabase
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseDatabase(val databaseName: String) : RoomDatabase(), Database {

    override suspend fun clear(context: Context) {
        // The switch to Dispatchers.io happens here, so callers can call clear from any coroutine
        // context.
        withContext(Dispatchers.io) {
            clearAllTables()
        }
    }

}
