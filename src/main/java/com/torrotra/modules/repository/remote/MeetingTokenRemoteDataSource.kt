/*
 * Contract for fetching meeting tokens, optionally narrowed by token context and app id.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingToken

interface MeetingTokenRemoteDataSource {

    suspend fun getMeetingTokens(
        tokenContext: String? = null,
        appId: String? = null,
    ): List<MeetingToken>
}
