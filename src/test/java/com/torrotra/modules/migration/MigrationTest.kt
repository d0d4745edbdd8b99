/*
 * Migration.migrate is given a map from versions to migrations. It runs, in version order, those
 * above the stored version and not above the running app's, then stores the running version. The
 * setup injects dispatchers, marks the package as updated, and starts the providers for
 * preferences, package info, app version and migrations. Each fake migration appends its version
 * to ran.
 */
package com.torrotra.modules.migration

import com.torrotra.modules.AppWiring
import com.torrotra.modules.application.version.standard.StandardApplicationVersionProvider
import com.torrotra.modules.migration.standard.StandardMigrationProvider
import com.torrotra.modules.pkg.info.standard.StandardPackageInfoProvider
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.preferences.datastore.PreferencesDataStoreProvider
import com.torrotra.modules.semantic.versioning.SemanticVersion
import com.torrotra.modules.semantic.versioning.toSemanticVersion
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import host.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The module migrations the app runs at start, between the version stored on disk and the running one. */
@RunWith(HostRunner::class)
class MigrationTest {
    private val ran = mutableListOf<String>()
    private val migrations = listOf("60.0.0.0", "62.0.0.0", "62.0.0.2478", "62.0.0.2503", "63.0.0.0").associate { version ->
        version.toSemanticVersion() to object : SingleMigration {
            override suspend fun invoke() { ran += version }
        }
    }

    @Before
    fun startProviders() {
        AppWiring.injectDispatchers()
        val context = RuntimeEnvironment.getApplication()
        // an update, not a fresh install
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).lastUpdateTime = 1
        listOf(PreferencesDataStoreProvider::class.java, StandardPackageInfoProvider::class.java,
            StandardApplicationVersionProvider::class.java, StandardMigrationProvider::class.java)
            .forEach { Robolectric.setupContentProvider(it) }
    }

    private fun diskVersion() = runBlocking { Preferences.applicationVersionPreference.get() }

    @Test
    fun updateRunsTheMigrationsAfterTheStoredVersionInOrder() = runBlocking {
        Preferences.applicationVersionPreference.set("61.0.0.0")

        // The map is reversed, so the run order must come from comparing versions, not from
        // insertion order.
        Migration.migrate(migrations.entries.reversed().associate { it.key to it.value })

        assertEquals(listOf("62.0.0.0", "62.0.0.2478", "62.0.0.2503"), ran)
        assertEquals("62.0.0.2503", diskVersion())
    }

    @Test
    fun downgradeRunsNothing() = runBlocking {
        Preferences.applicationVersionPreference.set("63.1.0.0")

        Migration.migrate(migrations)

        assertEquals(emptyList<String>(), ran)
        // Even with nothing run, the running version replaces the higher stored one.
        assertEquals("62.0.0.2503", diskVersion())
    }

    @Test
    fun versionsCompareFieldByField() {
        // buildOptional lets a three-part string take build 0.
        assertEquals(SemanticVersion(62, 0, 0, 0), "62.0.0".toSemanticVersion(buildOptional = true))
        assertEquals(true, "62.0.0.2503".toSemanticVersion() < "62.0.1.0".toSemanticVersion())
        // Fields compare as numbers, so 9 comes before 10 where text order would put it after.
        assertEquals(true, "9.9.9.9".toSemanticVersion() < "10.0.0.0".toSemanticVersion())
    }
}
