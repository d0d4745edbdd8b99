/*
 * Extends single-instance user entitlement storage with an observe call whose flow is typed to
 * emit only non-null values.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import kotlinx.coroutines.flow.Flow

interface UserEntitlementLocalDataSource : SingleInstanceEntityLocalDataSource<UserEntitlement> {
    fun observe(): Flow<UserEntitlement>
}
