/*
 * Pod entitlement contract that adds non-null accessors and a stream on top of the single-instance
 * operations.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

interface PodEntitlementManager : SimpleSingleInstanceEntityManager<PodEntitlement> {

    /**
     * Time of the last stored pod entitlement update.
     */
    suspend fun getLastUpdateDateTime(): OffsetDateTime

    suspend fun getPodEntitlement(): PodEntitlement

    val podEntitlementFlow: Flow<PodEntitlement>
}
