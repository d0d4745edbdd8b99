/*
 * Adapts the pod entitlement manager to the provider interface: the flow getter returns the
 * manager's flow property as it is, while the one-shot read blocks on the manager's suspending
 * call through runBlocking.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

internal class PodEntitlementProviderImpl(private val podEntitlementManager: PodEntitlementManager) :
    PodEntitlementProvider {

    override fun getPodEntitlementFlow(): Flow<PodEntitlement> = podEntitlementManager.podEntitlementFlow

    /**
     * Blocks the calling thread until the manager returns.
     */
    override fun getPodEntitlement(): PodEntitlement = runBlocking { podEntitlementManager.getPodEntitlement() }
}
