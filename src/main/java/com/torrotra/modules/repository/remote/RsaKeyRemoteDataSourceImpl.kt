/*
 * Fetches an RSA key from the key manager through its authenticated interceptors and decodes the
 * response with the RSA key converter.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.json.RsaKeyJsonConverter
import com.torrotra.modules.network.request.RsaKeyRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

internal class RsaKeyRemoteDataSourceImpl(
    private val keyManagerAuthenticatedInterceptors: @JvmSuppressWildcards Iterable<InterceptorInterface>,
    private val rsaKeyJsonConverter: RsaKeyJsonConverter,
) : RsaKeyRemoteDataSource {
    /**
     * Each call runs one request and wraps its single decoded body in a one-element list.
     */
    override suspend fun get(ids: Set<Long>): List<RsaKey> =
        listOf(RsaKeyRequest(keyManagerAuthenticatedInterceptors, rsaKeyJsonConverter).execute().body)
}
