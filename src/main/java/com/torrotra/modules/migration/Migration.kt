/*
 * Exposes one shared MigrationInterface whose migrate calls are forwarded unchanged to the
 * instance returned by the inherited get().
 */
package com.torrotra.modules.migration

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.semantic.versioning.SemanticVersion

object Migration : DependencyContainer.Single<MigrationInterface>(), MigrationInterface {

    override suspend fun migrate(migrations: Map<SemanticVersion, SingleMigration>) {
        get().migrate(migrations)
    }
}
