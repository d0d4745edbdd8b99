/*
 * Defines the Room database holding session data: eleven entity tables, each paired with an
 * abstract DAO accessor that Room implements, plus converters for AuthenticationType and
 * OffsetDateTime columns. Callers obtain it through the companion's invoke, which builds the
 * database once through DatabaseBuilder with the current version and the 2-to-3 and 3-to-4
 * migrations, then caches it in a volatile field shared across threads. Every later call returns
 * that cached instance, so the context and factory passed after the first build are ignored.
 */
package com.torrotra.modules.session.database

import android.content.Context

import androidx.room.Database
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.core.DatabaseBuilder
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter
import com.torrotra.modules.session.database.converter.AuthenticationTypeConverter
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao
import com.torrotra.modules.session.database.dao.MeetingAuthenticationDao
import com.torrotra.modules.session.database.dao.PodAuthenticationDao
import com.torrotra.modules.session.database.dao.PodInformationDao
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao
import com.torrotra.modules.session.database.dao.UserInformationDao
import com.torrotra.modules.session.database.migration.MigrationFrom2To3
import com.torrotra.modules.session.database.migration.MigrationFrom3To4
import com.torrotra.modules.session.domain.AnalyticsInformation
import com.torrotra.modules.session.domain.FirebaseAuthentication
import com.torrotra.modules.session.domain.IntuneAuthentication
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.domain.KeyManagerInformation
import com.torrotra.modules.session.domain.MeetingAuthentication
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.domain.PodInformation
import com.torrotra.modules.session.domain.PubNubConfiguration
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication
import com.torrotra.modules.session.domain.UserInformation

/**
 * Every class listed here becomes a table in this schema; adding, removing or altering one changes
 * the schema, so DATABASE_VERSION must go up and a matching Migration must be added to the array
 * passed to the builder below.
 */
@Database(
    exportSchema = true,
    version = DATABASE_VERSION,
    entities = [
        AnalyticsInformation::class,
        FirebaseAuthentication::class,
        IntuneAuthentication::class,
        KeyManagerAuthentication::class,
        KeyManagerInformation::class,
        MeetingAuthentication::class,
        PodAuthentication::class,
        PodInformation::class,
        PubNubConfiguration::class,
        TrustedDeviceAuthentication::class,
        UserInformation::class
    ]
)
/**
 * These converters apply to every entity and DAO in this database, so any AuthenticationType or
 * OffsetDateTime field is stored through them.
 */
@TypeConverters(
    AuthenticationTypeConverter::class,
    OffsetDateTimeConverter::class
)
/**
 * The name given to the base class is the same constant the builder below opens, keeping the two
 * in agreement.
 */
abstract class SessionDatabase : BaseDatabase(DATABASE_NAME) {

    abstract fun analyticsInformationDao(): AnalyticsInformationDao

    abstract fun firebaseAuthenticationDao(): FirebaseAuthenticationDao

    abstract fun intuneAuthenticationDao(): IntuneAuthenticationDao

    abstract fun keyManagerAuthenticationDao(): KeyManagerAuthenticationDao

    abstract fun keyManagerInformationDao(): KeyManagerInformationDao

    abstract fun meetingAuthenticationDao(): MeetingAuthenticationDao

    abstract fun podAuthenticationDao(): PodAuthenticationDao

    abstract fun podInformationDao(): PodInformationDao

    abstract fun pubNubConfigurationDao(): PubNubConfigurationDao

    abstract fun trustedDeviceAuthenticationDao(): TrustedDeviceAuthenticationDao

    abstract fun userInformationDao(): UserInformationDao

    companion object {
        const val DATABASE_NAME = "session_database.db"

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the fast path outside the lock.
         */
        @Volatile
        private var instance: SessionDatabase? = null

        private val lock = Any()

        // Double-checked locking so that only one database instance is ever built
        operator fun invoke(context: Context, factory: SupportSQLiteOpenHelper.Factory): SessionDatabase =
            instance ?: synchronized(lock) {
                // Re-checked inside the lock because another thread may have built the database
                // while this one waited; the cast assumes DatabaseBuilder returns an instance of
                // the class it was given.
                instance ?: (DatabaseBuilder.buildDatabase(
                    context,
                    factory,
                    SessionDatabase::class,
                    DATABASE_NAME,
                    DATABASE_VERSION,
                    arrayOf<Migration>(
                        MigrationFrom2To3(),
                        MigrationFrom3To4()
                    )
                ) as SessionDatabase).also { instance = it }
            }
    }
}
