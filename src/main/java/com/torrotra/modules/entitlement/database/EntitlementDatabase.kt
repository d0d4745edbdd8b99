/*
 * Declares the Room database for the entitlement and meeting-setting tables, gives one DAO per
 * table, and hands out a single process-wide instance. The companion's invoke builds the database
 * through the shared builder with its name, version and migration chain, then caches it. Later
 * calls return the cached instance whatever context or factory they pass.
 */
package com.torrotra.modules.entitlement.database

import android.content.Context
import androidx.room.Database
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.core.DatabaseBuilder
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter
import com.torrotra.modules.entitlement.database.dao.MeetingEntitlementRuleDao
import com.torrotra.modules.entitlement.database.dao.MeetingSettingDao
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao
import com.torrotra.modules.entitlement.database.migration.MigrationFrom1To2
import com.torrotra.modules.entitlement.database.migration.MigrationFrom2To3
import com.torrotra.modules.entitlement.database.migration.MigrationFrom3To4
import com.torrotra.modules.entitlement.database.migration.MigrationFrom4To5
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement

/**
 * exportSchema makes Room write each version's schema as JSON at build time, and version reads the
 * shared constant so the annotation and the builder stay in step.
 */
@Database(
    entities = [
        MeetingEntitlementRule::class,
        MeetingSetting::class,
        PodEntitlement::class,
        UserEntitlement::class,
    ],
    exportSchema = true,
    version = DATABASE_VERSION,
)
/**
 * Lets Room store and read the entities' OffsetDateTime fields through this converter.
 */
@TypeConverters(OffsetDateTimeConverter::class)
abstract class EntitlementDatabase : BaseDatabase(DATABASE_NAME) {

    abstract fun meetingEntitlementRuleDao(): MeetingEntitlementRuleDao
    abstract fun meetingSettingDao(): MeetingSettingDao
    abstract fun podEntitlementDao(): PodEntitlementDao
    abstract fun userEntitlementDao(): UserEntitlementDao

    companion object {
        const val DATABASE_NAME = "entitlement_database.db"

        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile private var instance: EntitlementDatabase? = null
        private val lock = Any()

        /**
         * Double-checked locking: the second null check inside synchronized stops two racing
         * callers from both building a database.
         */
        operator fun invoke(context: Context, factory: SupportSQLiteOpenHelper.Factory) = instance ?: synchronized(lock) {
            // The steps 1→2 through 4→5 let Room upgrade a file at any older version up to
            // DATABASE_VERSION, one step at a time.
            instance ?: DatabaseBuilder.buildDatabase(
                context = context,
                factory = factory,
                klass = EntitlementDatabase::class,
                databaseName = DATABASE_NAME,
                databaseVersion = DATABASE_VERSION,
                migrations = arrayOf<Migration>(
                    MigrationFrom1To2(),
                    MigrationFrom2To3(),
                    MigrationFrom3To4(),
                    MigrationFrom4To5(),
                ),
            ).also { instance = it }
        }
    }
}
