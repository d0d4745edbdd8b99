/*
 * Fetches meeting tokens with one request per call. The request gets the pod-authenticated
 * interceptors, a converter for the token list response, and a separate converter for the request
 * body, along with the optional context and app id.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingToken
import com.torrotra.modules.network.json.MeetingTokenRequestBodyJsonConverter
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.MeetingTokenRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class MeetingTokenRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val jsonConverter: JsonConverter<List<MeetingToken>>,
    private val meetingTokenRequestBodyJsonConverter: MeetingTokenRequestBodyJsonConverter
): MeetingTokenRemoteDataSource {

    override suspend fun getMeetingTokens(
        tokenContext: String?,
        appId: String?
    ): List<MeetingToken> {
        // Null arguments, which are the interface defaults, are passed through unchanged, and the
        // parsed token list is returned as received.
        return MeetingTokenRequest(
            podAuthenticatedInterceptors,
            jsonConverter,
            meetingTokenRequestBodyJsonConverter,
            tokenContext,
            appId
        ).execute()
            .body
    }
}
