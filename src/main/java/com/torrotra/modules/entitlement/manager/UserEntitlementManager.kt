/*
 * User entitlement contract mirroring the pod one, with a last update time, a non-null getter and
 * a stream.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

interface UserEntitlementManager : SimpleSingleInstanceEntityManager<UserEntitlement> {

    suspend fun getLastUpdateDateTime(): OffsetDateTime

    suspend fun getUserEntitlement(): UserEntitlement

    val userEntitlementFlow: Flow<UserEntitlement>
}
