package com.torrotra.modules.migration.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.migration.Migration
import com.torrotra.modules.migration.MigrationInterface

/**
 * StandardMigrationProvider is a [DependencyProvider] for the default
 * migration implementation.
 *
 * Creates an instance of [StandardMigration].
 */
class StandardMigrationProvider : DependencyProvider<MigrationInterface>({
    /**
     * Binds the Migration container to StandardMigration.
     */
    StandardMigration()
}, Migration)
