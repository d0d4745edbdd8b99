package com.torrotra.modules.application.version

import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * The two versions can differ. The disk value changes only when setApplicationVersionOnDisk is
 * called, while the runtime value is fixed by the implementation.
 */
interface ApplicationVersionInterface {
    /**
     * Gets the version of the application from disk as a [SemanticVersion]. If the setter is not invoked before a version should be
     * returned.
     *
     * @return The [SemanticVersion]
     *
     * @throws ApplicationVersionEmptyException If the setter is not invoked before.
     */
    @Throws(ApplicationVersionEmptyException::class)
    suspend fun getApplicationVersionFromDisk(): SemanticVersion

    /**
     * Gets the version of the application from runtime as a [SemanticVersion].
     *
     * @return The [SemanticVersion]
     */
    fun getApplicationVersionFromRuntime(): SemanticVersion

    /**
     * Sets the version of the application on disk to be fetched later.
     *
     * @param version The application version.
     */
    suspend fun setApplicationVersionOnDisk(version: SemanticVersion)
}
