/*
 * Adapts the user entitlement manager: the flow getter returns the manager's flow property
 * directly, and the one-shot read wraps the suspending getter in runBlocking, passing null
 * through.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

internal class UserEntitlementProviderImpl(private val userEntitlementManager: UserEntitlementManager) :
    UserEntitlementProvider {

    override fun getUserEntitlementFlow(): Flow<UserEntitlement?> = userEntitlementManager.userEntitlementFlow

    override fun getUserEntitlement(): UserEntitlement? = runBlocking { userEntitlementManager.getUserEntitlement() }
}
