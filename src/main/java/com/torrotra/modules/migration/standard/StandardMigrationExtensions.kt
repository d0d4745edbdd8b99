package com.torrotra.modules.migration.standard

import com.torrotra.modules.logging.Log
import com.torrotra.modules.migration.InvalidApplicationVersionException
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * Gets all the relevant migrations that should be run for a specified [fromVersion]
 * and a [toVersion].
 *
 * @param fromVersion The application version from disk.
 * @param toVersion The application version from runtime.
 * @return A sorted map of migrations to run.
 *
 * @throws InvalidApplicationVersionException
 *  Thrown if an invalid version is passed in.
 */
@Throws(InvalidApplicationVersionException::class)
internal fun getRelevantMigrations(
    migrations: Map<SemanticVersion, SingleMigration>,
    fromVersion: SemanticVersion?,
    toVersion: SemanticVersion
): Map<SemanticVersion, SingleMigration> {
    // With no stored version there is nothing to compare, so the downgrade check is skipped.
    if (fromVersion != null && fromVersion > toVersion) {
        throw InvalidApplicationVersionException(fromVersion, toVersion)
    }

    // Sorting is required because the drops below trim only the two ends.
    val entriesList = migrations.toSortedMap().entries

    // With keys 1.0.0, 1.1.0 and 2.0.0, from 1.0.0 and to 1.1.0, only 1.1.0 is kept. The from key
    // is excluded and the to key is included.
    val result = entriesList
        .dropWhile { entry -> fromVersion != null && entry.key <= fromVersion }
        .dropLastWhile { entry -> entry.key > toVersion }

    // associate keeps the sorted order, which migrateInternal relies on.
    return result.associate { entry -> entry.key to entry.value }
}

/**
 * Runs all the migrations from the [fromVersion] to the [toVersion].
 *
 * @param fromVersion The application version from disk.
 * @param toVersion The application version from runtime.
 *
 * @throws InvalidApplicationVersionException
 *  Thrown if an invalid version is passed in.
 */
@Throws(InvalidApplicationVersionException::class)
internal suspend fun migrate(
    migrations: Map<SemanticVersion, SingleMigration>,
    fromVersion: SemanticVersion?,
    toVersion: SemanticVersion
) {
    migrateInternal(getRelevantMigrations(migrations, fromVersion, toVersion))
}

/**
 * Runs all the applicable migrations in order of increasing version.
 */
internal suspend fun migrateInternal(migrations: Map<SemanticVersion, SingleMigration>) {
    // Each migration is awaited before the next starts, in the map's iteration order.
    val entriesList = migrations.entries.toMutableList()
    while (entriesList.isNotEmpty()) {
        val migration = entriesList.removeFirst()
        val migrationKey = migration.key
        val migrationMigration = migration.value
        Log.i("Starting migration to version <$migrationKey>.")
        migrationMigration.invoke()
        Log.i("Finished migration to version <$migrationKey>.")
    }
}
