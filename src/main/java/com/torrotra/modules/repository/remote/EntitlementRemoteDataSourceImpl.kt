/*
 * Fetches a user's entitlements with a single request built from the cookie-authenticated
 * interceptors and the entitlements JSON converter, and returns the response body directly.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.json.EntitlementsJsonConverter
import com.torrotra.modules.network.request.EntitlementsRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class EntitlementRemoteDataSourceImpl(
    private val podCookieAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val entitlementsJsonConverter: EntitlementsJsonConverter
) : EntitlementRemoteDataSource {
    /**
     * A new request is built on every call, so nothing is cached between lookups for the same
     * userRemoteId.
     */
    override suspend fun getEntitlements(userRemoteId: String): Entitlements =
        EntitlementsRequest(
            podCookieAuthenticatedInterceptors,
            entitlementsJsonConverter,
            userRemoteId
        )
            .execute()
            .body
}
