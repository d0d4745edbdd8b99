/*
 * Exposes user entitlement as a nullable flow and a nullable one-shot read, so callers must handle
 * an absent value.
 */
package com.torrotra.modules.entitlement.provider

import com.torrotra.modules.entitlement.domain.UserEntitlement
import kotlinx.coroutines.flow.Flow

/**
 * This is UserEntitlementProvider
 * provide [UserEntitlement] synchronously
 */
interface UserEntitlementProvider {
    fun getUserEntitlementFlow(): Flow<UserEntitlement?>
    fun getUserEntitlement(): UserEntitlement?
}
