package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshEntitlementResult

/**
 * Pod and user entitlements, refreshed from the server.
 */
interface EntitlementRepository {
    suspend fun refreshEntitlements(): RefreshEntitlementResult
}
