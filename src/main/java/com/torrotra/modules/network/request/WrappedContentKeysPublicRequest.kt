package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.network.domain.WrappedContentKeys
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * Takes no parameters, so every call fetches the same public wrapped content keys through the pod
 * authenticated interceptors.
 */
class WrappedContentKeysPublicRequest(
  podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<WrappedContentKeys>
) :
  WrappingNetworkRequest<WrappedContentKeys>(podAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpGetRequest {
    return HttpGetRequest(url = "/webcontroller/keystore/v1/wrappedContentKeys/public")
  }
}
