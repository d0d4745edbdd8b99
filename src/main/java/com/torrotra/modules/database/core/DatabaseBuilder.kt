/*
 * Creates Room databases with a shared setup: the caller's open-helper factory, a destructive
 * fallback for upgrades and a callback that reports that fallback.
 */
package com.torrotra.modules.database.core

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.logging.Log
import kotlin.reflect.KClass

object DatabaseBuilder {

    fun <T : RoomDatabase> buildDatabase(
        context: Context,
        factory: SupportSQLiteOpenHelper.Factory,
        klass: KClass<T>,
        databaseName: String,
        databaseVersion: Int,
        migrations: Array<Migration> = arrayOf()
    ): T {
        // The application context is used, so the database does not keep a reference to a
        // short-lived context. If no migration covers a version change, the destructive fallback
        // drops and recreates the tables, and Callback is then invoked.
        val builder = Room.databaseBuilder(context.applicationContext, klass.java, databaseName)
            .openHelperFactory(factory)
            .fallbackToDestructiveMigration()
            .addCallback(Callback(databaseName, databaseVersion))

        // Migrations are registered only when some are supplied; with the default empty array,
        // every upgrade takes the destructive path.
        if (migrations.isNotEmpty()) {
            builder.addMigrations(*migrations)
        }

        return builder.build()
    }

    /**
     * Reports a destructive migration as an error, naming the database and both versions, so the
     * lost data is visible in logs.
     */
    class Callback(private val databaseName: String, private val databaseVersion: Int) : RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            Log.e(
                DestructiveMigrationException(),
                "Destructive migration for database '$databaseName' from version ${db.version} to $databaseVersion",
            )
        }
    }

    class DestructiveMigrationException : Exception()

}
