package com.torrotra.modules.migration

import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * MigrationInterface can be used to model migrations between application versions.
 *
 * The migration is specified using a key-value map, where each key should be
 * the key at which the migration is first introduced. Note that keys are
 * inclusive, so if you specify a key, then the key itself will also be run.
 */
interface MigrationInterface {
    /**
     * StandardMigration runs each migration whose key is above the stored version and at most the
     * running version.
     */
    suspend fun migrate(migrations: Map<SemanticVersion, SingleMigration>)
}
