/*
 * Forwards each application version call to the implementation returned by get() from its
 * dependency container, so reading from disk, reading from runtime and storing on disk all behave
 * as that implementation does, including the empty-version exception.
 */
package com.torrotra.modules.application.version

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * Provides access to the version of the application.
 */
object ApplicationVersion : DependencyContainer.Single<ApplicationVersionInterface>(), ApplicationVersionInterface {

    @Throws(ApplicationVersionEmptyException::class)
    override suspend fun getApplicationVersionFromDisk(): SemanticVersion {
        return get().getApplicationVersionFromDisk()
    }

    override fun getApplicationVersionFromRuntime(): SemanticVersion {
        return get().getApplicationVersionFromRuntime()
    }

    override suspend fun setApplicationVersionOnDisk(version: SemanticVersion) {
        get().setApplicationVersionOnDisk(version)
    }
}
