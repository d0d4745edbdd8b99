package com.torrotra.modules.application.version.standard

import com.torrotra.modules.application.version.ApplicationVersionEmptyException
import com.torrotra.modules.application.version.ApplicationVersionInterface
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.semantic.versioning.SemanticVersion
import com.torrotra.modules.semantic.versioning.toSemanticVersion

/**
 * This contains the standard implementation of the application version, and should be the implementation that will be used in the application.
 */
internal object StandardApplicationVersion : ApplicationVersionInterface {
    @Throws(ApplicationVersionEmptyException::class)
    override suspend fun getApplicationVersionFromDisk(): SemanticVersion {
        return try {
            // The stored value is parsed strictly: all four parts are required.
            Preferences.applicationVersionPreference.get().toSemanticVersion(buildOptional = false)
        } catch (e: PreferenceEmptyException) {
            throw ApplicationVersionEmptyException(e)
        }
    }

    override fun getApplicationVersionFromRuntime(): SemanticVersion {
        // This four-part string is parsed with the default options, and the result is rebuilt on
        // every call.
        return "62.0.0.2503".toSemanticVersion()
    }

    override suspend fun setApplicationVersionOnDisk(version: SemanticVersion) {
        // The version is stored through toString(), so the disk value is the formatted version
        // that the getter later reads back with strict parsing.
        Preferences.applicationVersionPreference.set(version.toString())
    }
}
