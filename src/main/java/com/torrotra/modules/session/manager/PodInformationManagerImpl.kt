/*
 * Exposes the stored pod record through suspend getters and builds changes to it through an
 * editor. Each getter loads the whole entity with get() and returns a single field. edit() passes
 * the shared clock to a new EditorImpl. Its setters only record values, and applyTo later copies
 * those values onto an entity and stamps it with the current time from that clock.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.EditableSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.Wrapper
import com.torrotra.modules.session.domain.AuthenticationType
import com.torrotra.modules.session.domain.PodInformation
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import java.time.OffsetDateTime

class PodInformationManagerImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    podInformationLocalDataSource: PodInformationLocalDataSource,
) : EditableSingleInstanceEntityManagerImpl<PodInformation>(podInformationLocalDataSource), PodInformationManager {

    override suspend fun getAuthenticationType(): AuthenticationType? = get().authenticationType

    override suspend fun getPodBaseUrl(): String? = get().podBaseUrl

    override suspend fun getPodName(): String? = get().podName

    override suspend fun isCepPod(): Boolean = get().isCepPod

    override suspend fun isPublicPod(): Boolean = get().isPublicPod

    /**
     * The fallback entity's first field is OffsetDateTime.MIN, which is earlier than any time that
     * applyTo stamps.
     */
    override fun default(): PodInformation = PodInformation(OffsetDateTime.MIN)
    /**
     * Each call builds a fresh editor with no pending changes, so values set on an earlier editor
     * do not carry over.
     */
    override fun edit(): PodInformationManager.Editor = EditorImpl(clock, this)

    internal class EditorImpl(
        private val clock: Clock,
        manager: PodInformationManagerImpl,
    ) : EditableSingleInstanceEntityManagerImpl.EditorImpl<PodInformation>(manager), PodInformationManager.Editor {
        // A null wrapper means the matching setter was not called, and applyTo then keeps the
        // entity's current value.
        private var podName: Wrapper<String>? = null
        private var publicPod: Wrapper<Boolean>? = null
        private var cepPod: Wrapper<Boolean>? = null
        private var authenticationType: Wrapper<AuthenticationType>? = null
        private var podBaseUrl: Wrapper<String>? = null
        // Each setter returns this editor through apply, so calls can be chained.
        override fun setAuthenticationType(authenticationType: AuthenticationType): PodInformationManager.Editor = apply {
            this.authenticationType = Wrapper(authenticationType)
        }

        override fun setCepPod(cepPod: Boolean): PodInformationManager.Editor = apply {
            this.cepPod = Wrapper(cepPod)
        }

        override fun setPodBaseUrl(podBaseUrl: String): PodInformationManager.Editor = apply {
            this.podBaseUrl = Wrapper(podBaseUrl)
        }

        override fun setPodName(podName: String): PodInformationManager.Editor = apply {
            this.podName = Wrapper(podName)
        }

        override fun setPublicPod(publicPod: Boolean): PodInformationManager.Editor = apply {
            this.publicPod = Wrapper(publicPod)
        }

        override fun applyTo(entity: PodInformation): PodInformation {
            // The arguments are positional, so their order must match PodInformation's
            // constructor. publicPod and cepPod are both Boolean, so swapping them would still
            // compile. Example: if only setPodName("x") was called, the copy gets name "x" and a
            // fresh timestamp from now(clock), and every other field is unchanged.
            return entity.copy(
                now(clock),
                Wrapper.getOrDefault(podName, entity.podName),
                Wrapper.getOrDefault(publicPod, entity.isPublicPod),
                Wrapper.getOrDefault(cepPod, entity.isCepPod),
                Wrapper.getOrDefault(authenticationType, entity.authenticationType),
                Wrapper.getOrDefault(podBaseUrl, entity.podBaseUrl),
            )
        }
    }
}
