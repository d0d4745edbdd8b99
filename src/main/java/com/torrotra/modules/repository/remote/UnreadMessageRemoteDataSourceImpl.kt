package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.UnreadMessageCountRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

internal class UnreadMessageRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val unreadMessageCountJsonConverter: JsonConverter<UnreadMessageCount>
) : UnreadMessageRemoteDataSource {

    override suspend fun getUnreadMessageCount(limit: Int): UnreadMessageCount =
        UnreadMessageCountRequest(podAuthenticatedInterceptors, unreadMessageCountJsonConverter, limit)
            .execute().body
}
