/*
 * Exposes pod entitlement two ways: as a flow to observe, and as a one-shot read that returns a
 * value.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.PodEntitlement
import kotlinx.coroutines.flow.Flow

/**
 * This is PodEntitlementProvider
 * provide [PodEntitlement] synchronously
 */
interface PodEntitlementProvider {
    fun getPodEntitlementFlow(): Flow<PodEntitlement>
    fun getPodEntitlement(): PodEntitlement
}
