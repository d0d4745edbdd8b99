/*
 * Serves the single stored UserEntitlement and falls back to default() whenever nothing is stored,
 * so callers never receive null. One-shot reads use get() from the base class, which is given the
 * data source wrapped by nullable(). The flow observes the data source directly and applies the
 * same fallback.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.manager.local.UserEntitlementLocalDataSource
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserEntitlementManagerImpl(
    /**
     * Local data source for [UserEntitlement] entities.
     */
    private val userEntitlementLocalDataSource: UserEntitlementLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<UserEntitlement>(userEntitlementLocalDataSource.nullable()),
    UserEntitlementManager {

    override suspend fun getLastUpdateDateTime(): OffsetDateTime {
        return (get() ?: default()).lastUpdateDateTime
    }

    override suspend fun getUserEntitlement(): UserEntitlement {
        return get() ?: default()
    }

    override val userEntitlementFlow: Flow<UserEntitlement> get() {
        return userEntitlementLocalDataSource.observe().map { it ?: default() }
    }

    /**
     * Built from OffsetDateTime.MIN, the earliest value that type can hold.
     */
    override fun default(): UserEntitlement {
        return UserEntitlement.Companion.invoke(OffsetDateTime.MIN)
    }
}
