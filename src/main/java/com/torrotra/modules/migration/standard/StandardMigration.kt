/*
 * Runs version migrations between the version stored on disk and the runtime version, then writes
 * the runtime version to disk. Fresh installs skip migrations entirely, and a downgrade is logged
 * and skipped rather than thrown.
 */
package com.torrotra.modules.migration.standard

import com.torrotra.modules.application.version.ApplicationVersion
import com.torrotra.modules.application.version.ApplicationVersionEmptyException
import com.torrotra.modules.logging.Log
import com.torrotra.modules.migration.InvalidApplicationVersionException
import com.torrotra.modules.migration.MigrationInterface
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.pkg.info.PackageInfo
import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * StandardMigration applies each migration in order, from the minimum application version
 * applicable to the maximum application version applicable.
 */
class StandardMigration : MigrationInterface {
    override suspend fun migrate(migrations: Map<SemanticVersion, SingleMigration>) {
        // A missing stored version becomes null, and the range filter then drops nothing at the
        // low end.
        val fromVersion = try {
            ApplicationVersion.getApplicationVersionFromDisk()
        } catch (e: ApplicationVersionEmptyException) {
            null
        }
        val toVersion = ApplicationVersion.getApplicationVersionFromRuntime()

        // Checked first, so a fresh install never runs migrations.
        if (PackageInfo.isFreshInstall) {
            Log.i("Bypassing application migration because this is a fresh application install.")
        } else {
            try {
                // An empty map skips the range check, so a downgrade with no migrations is not
                // logged as an error.
                if (migrations.isEmpty()) {
                    Log.i("No migrations to apply from version <$fromVersion> to version <$toVersion>.")
                } else {
                    Log.i("Starting migrations from version <$fromVersion> to version <$toVersion>.")
                    // Resolves to the package-level three-argument migrate, which keeps keys above
                    // fromVersion up to toVersion: keys 1.0, 1.2 and 2.0 with from 1.0 and to 1.2
                    // run only 1.2.
                    migrate(migrations, fromVersion, toVersion)
                    Log.i("Finished migrations from version <$fromVersion> to version <$toVersion>.")
                }
            } catch (exception: InvalidApplicationVersionException) {
                Log.e(
                    exception,
                    "Received invalid application version. " +
                            "The application version will be set to <$toVersion> without applying any migration."
                )
            }
        }

        // A migration that throws skips this write, so the next call starts again from the old
        // version.
        ApplicationVersion.setApplicationVersionOnDisk(toVersion)
    }
}
