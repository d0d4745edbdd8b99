/*
 * Pod entitlement manager over a local data source; each read falls back to default() when nothing
 * is stored, so callers never receive null.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.manager.local.PodEntitlementLocalDataSource
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class PodEntitlementManagerImpl(
    private val podEntitlementLocalDataSource: PodEntitlementLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<PodEntitlement>(podEntitlementLocalDataSource.nullable()),
    PodEntitlementManager {

    /**
     * Each access builds a new flow, and every null emitted by observe() is mapped to default().
     */
    override val podEntitlementFlow: Flow<PodEntitlement>
        get() = podEntitlementLocalDataSource.observe().map { it ?: default() }

    /**
     * OffsetDateTime.MIN as the update time comes before any real stored timestamp.
     */
    override fun default() = PodEntitlement(lastUpdateDateTime = OffsetDateTime.MIN)

    /**
     * With nothing stored, this returns OffsetDateTime.MIN.
     */
    override suspend fun getLastUpdateDateTime(): OffsetDateTime = (get() ?: default()).lastUpdateDateTime

    override suspend fun getPodEntitlement(): PodEntitlement = get() ?: default()
}
