/*
 * Fetches an EntityKey with a GET to /keys/entityKey through the key-manager authenticated
 * interceptors instead of the pod ones. The request has no body and no query parameters, so every
 * call builds the same request.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.network.domain.EntityKey
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class EntityKeyRequest(
    keyManagerAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<EntityKey>
) : WrappingNetworkRequest<EntityKey>(keyManagerAuthenticatedInterceptors, jsonConverter) {

    override suspend fun createRequest() = HttpGetRequest(url = "/keys/entityKey")
}
