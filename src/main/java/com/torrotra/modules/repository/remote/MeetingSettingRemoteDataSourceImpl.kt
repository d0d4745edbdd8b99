/*
 * Fetches the meeting setting with a request that is built on each call from the pod-authenticated
 * interceptors and converter.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.MeetingSettingRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface

class MeetingSettingRemoteDataSourceImpl(
    private val podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val jsonConverter: JsonConverter<MeetingSetting>
): MeetingSettingRemoteDataSource {

    /**
     * Returns the parsed body as it is; any exception thrown inside execute reaches the caller.
     */
    override suspend fun getMeetingSetting(): MeetingSetting {
        return MeetingSettingRequest(
            podAuthenticatedInterceptors,
            jsonConverter
        ).execute().body
    }
}
