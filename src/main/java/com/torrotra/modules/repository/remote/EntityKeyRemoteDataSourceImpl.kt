/*
 * Fetches entity keys over the network. Each call sends one request that goes through the
 * key-manager interceptors, and the injected converter parses the response.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.EntityKey
import com.torrotra.modules.network.json.EntityKeyJsonConverter
import com.torrotra.modules.network.request.EntityKeyRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class EntityKeyRemoteDataSourceImpl(
    private val keyManagerAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val entityKeyJsonConverter: EntityKeyJsonConverter
): EntityKeyRemoteDataSource {

    override suspend fun get(
        ids: Set<Long>
    ): List<EntityKey> {
        // A new request is built on every call, and its single parsed body is wrapped so the
        // caller always gets a one-element list.
        return listOf(
            EntityKeyRequest(
                keyManagerAuthenticatedInterceptors,
                entityKeyJsonConverter
            ).execute().body
        )
    }
}
