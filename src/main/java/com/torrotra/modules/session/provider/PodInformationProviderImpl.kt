/*
 * Reads pod details from PodInformationManager: every suspend getter awaits the manager's nullable
 * value and asserts it non-null, and every property wraps the matching suspend getter in
 * runBlocking.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.AuthenticationType
import com.torrotra.modules.session.manager.PodInformationManager
import kotlinx.coroutines.runBlocking

/**
 * The implementation of [PodInformationProvider]
 *
 * This calls into [PodInformationManager] to manage pod information.
 */
class PodInformationProviderImpl(
    private val podInformationManager: PodInformationManager
) : PodInformationProvider {

    /**
     * Reading this property blocks the caller until the manager answers, while the suspend form
     * lets a coroutine wait without holding its thread.
     */
    override val authenticationType: AuthenticationType
        get() = runBlocking { getPodAuthenticationType() }

    /**
     * The !! turns a missing value into a NullPointerException, so callers get a non-null value or
     * an exception, never null.
     */
    override suspend fun getPodAuthenticationType(): AuthenticationType = podInformationManager.getAuthenticationType()!!

    override val podBaseUrl: String
        get() = runBlocking { getPodBaseUrl() }

    override val podName: String
        get() = runBlocking { getPodName() }

    override val isCepPod: Boolean
        get() = runBlocking { isCepPod() }

    override val isPublicPod: Boolean
        get() = runBlocking { isPublicPod() }

    override suspend fun getPodBaseUrl(): String = podInformationManager.getPodBaseUrl()!!

    override suspend fun getPodName(): String = podInformationManager.getPodName()!!

    override suspend fun isCepPod(): Boolean = podInformationManager.isCepPod()!!

    override suspend fun isPublicPod(): Boolean = podInformationManager.isPublicPod()!!
}
