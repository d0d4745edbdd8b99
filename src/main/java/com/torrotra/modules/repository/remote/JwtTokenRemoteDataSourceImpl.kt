/*
 * Retrieves a JWT token by building a new request from the pod-authenticated interceptors and
 * converter on every call.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.JwtToken
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.JwtTokenRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class JwtTokenRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val jsonConverter: JsonConverter<JwtToken>
): JwtTokenRemoteDataSource {

    /**
     * Suspends until the request finishes and returns its parsed body directly, without caching
     * it.
     */
    override suspend fun getJwtToken(): JwtToken {
        return JwtTokenRequest(podAuthenticatedInterceptors, jsonConverter)
            .execute().body
    }
}
