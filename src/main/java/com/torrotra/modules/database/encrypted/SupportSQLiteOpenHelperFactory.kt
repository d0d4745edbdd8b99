/*
 * Opens SQLCipher-encrypted SupportSQLite databases using a passphrase derived from a key held in
 * encrypted shared preferences. create reads the key synchronously, converts it with toPassphrase
 * and hands it to SQLCipher's SupportFactory. The resulting helper is wrapped so that the first
 * access opens the database once. If that open throws SQLiteException, the file is deleted and
 * recreated empty instead of failing.
 */
package com.torrotra.modules.database.encrypted

import android.util.Base64
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.CloseableWrapper
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook
import android.database.sqlite.SQLiteException
import net.sqlcipher.database.SupportFactory

internal class SupportSQLiteOpenHelperFactory(private val sharedPreferenceKey: String) :
    SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration):
            SupportSQLiteOpenHelper {
        // Obtain the passphrase from the encrypted shared preferences
        val passphrase = runBlocking {
            // runBlocking blocks the calling thread until the key lookup completes. The lambda's
            // result is cast to ByteArray, so any other type would throw ClassCastException here.
            SharedPreferencesEncrypted.useSecureKey(sharedPreferenceKey,
                { byteArray -> toPassphrase(byteArray) }) as ByteArray
        }

        val factory = SupportFactory(
            passphrase,
            object : SQLiteDatabaseHook {
                override fun preKey(database: SQLiteDatabase) {}
                override fun postKey(database: SQLiteDatabase) {
                    database.execSQL("PRAGMA cipher_memory_security = OFF;")
                }
            }
        )

        return SafeSupportSQLiteOpenHelper(configuration, factory)
    }

    companion object {
        /**
         * Base64-encodes the raw key without line breaks and widens each ASCII byte to a char.
         * SQLiteDatabase.getBytes then converts those chars into passphrase bytes; for example, a
         * 32-byte key becomes 44 characters. Each intermediate is wrapped and closed when its use
         * block ends, even on exception.
         */
        private fun toPassphrase(byteArray: ByteArray): ByteArray {
            val keyBase64 = CloseableWrapper(Base64.encode(byteArray, Base64.NO_WRAP))
            val encodedBytes = keyBase64.use {
                val chars = CloseableWrapper(
                    it.mapTo(mutableListOf()) { byte -> byte.toInt().toChar() }
                )
                chars.use { charsToWipe ->
                    val charArray = CloseableWrapper(charsToWipe.toCharArray())
                    charArray.use { charArrayToWipe ->
                        @Suppress("DEPRECATION")
                        SQLiteDatabase.getBytes(charArrayToWipe)
                    }
                }
            }
            return encodedBytes
        }
    }

    private class SafeSupportSQLiteOpenHelper(
        configuration: SupportSQLiteOpenHelper.Configuration,
        supportFactory: SupportFactory
    ) : SupportSQLiteOpenHelper {

        /**
         * Delegate to respond to a database corruption situation. When opening or using the
         * existing database was not possible it is automatically deleted from disk.
         */
        private val lazySupportSQLiteOpenHelper: SupportSQLiteOpenHelper by lazy {
            // Reading writableDatabase forces the real open, so corruption or a wrong passphrase
            // surfaces here once rather than later.
            var helper = supportFactory.create(configuration)
            try {
                helper.writableDatabase
            } catch (e: SQLiteException) {
                Log.e(e, "Opening or using the existing database was not possible")

                // Only the file named by configuration.name is deleted. The replacement helper
                // opens lazily on its first use, so a second failure is not caught here.
                configuration.context.deleteDatabase(configuration.name)

                // re-create database with fresh file
                helper = supportFactory.create(configuration)
            }
            helper
        }

        /**
         * Every member, including databaseName and close, triggers the lazy open and its possible
         * deletion.
         */
        override val databaseName: String?
            get() = lazySupportSQLiteOpenHelper.databaseName

        override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
            lazySupportSQLiteOpenHelper.setWriteAheadLoggingEnabled(enabled)
        }

        override val writableDatabase: SupportSQLiteDatabase
            get() = lazySupportSQLiteOpenHelper.writableDatabase

        override val readableDatabase: SupportSQLiteDatabase
            get() = lazySupportSQLiteOpenHelper.readableDatabase

        override fun close() {
            lazySupportSQLiteOpenHelper.close()
        }
    }
}
