package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeys
import com.torrotra.modules.network.domain.WrappedContentKeysRequest
import com.torrotra.modules.network.json.WrappedContentKeysRequestJsonConverter
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

class WrappedContentKeysMultipleRequest(
  podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<WrappedContentKeys>,
  private val wrappedContentKeysRequestJsonConverter: WrappedContentKeysRequestJsonConverter,
  private val wrappedContentKeysRequest: WrappedContentKeysRequest
) :
  WrappingNetworkRequest<WrappedContentKeys>(podAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpPostRequest {
    // The body is serialized with its own converter. The constructor's jsonConverter goes to the
    // base class for the WrappedContentKeys result type, so the two are not interchangeable.
    val requestPayload = with(wrappedContentKeysRequestJsonConverter) { wrappedContentKeysRequest.toJson() }
    // Sent as a JSON body, not form-encoded like the other posts here.
    val body = HttpRequestBody.JsonBody(requestPayload)
    return HttpPostRequest(url = "/keystore/v1/wrappedContentKeys/multiple", body = body)
  }
}
