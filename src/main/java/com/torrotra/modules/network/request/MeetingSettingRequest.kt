/*
 * Reads the MeetingSetting with a GET that has no body and no parameters. It goes through the
 * pod-authenticated interceptors and decodes the response with the supplied converter.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class MeetingSettingRequest(
    podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
    jsonConverter: JsonConverter<MeetingSetting>
) : WrappingNetworkRequest<MeetingSetting>(podAuthenticatedInterceptors, jsonConverter) {

    /**
     * The explicit HttpRequest return type exposes only the general request type, not
     * HttpGetRequest, to callers of this override.
     */
    override suspend fun createRequest(): HttpRequest = HttpGetRequest(url = "/rtc/cs/rtc/v1/settings")
}
