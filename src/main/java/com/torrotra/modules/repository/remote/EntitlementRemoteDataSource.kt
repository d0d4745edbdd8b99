/*
 * Contract for loading a user's entitlements from a remote source.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Entitlements

interface EntitlementRemoteDataSource {
    suspend fun getEntitlements(
        userRemoteId: String
    ): Entitlements
}
