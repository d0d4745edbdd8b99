package com.torrotra.modules.network.request

import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.queryParameterWithValue
import com.torrotra.modules.network.domain.WrappedAccountKeys
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.WrappingNetworkRequest

/**
 * Reads the wrapped account keys for the given user remote id through the pod authenticated
 * interceptors.
 */
class WrappedAccountKeysRequest(
  podAuthenticatedInterceptors: Iterable<InterceptorInterface>,
  jsonConverter: JsonConverter<WrappedAccountKeys>,
  private val userRemoteId: String
) :
  WrappingNetworkRequest<WrappedAccountKeys>(podAuthenticatedInterceptors, jsonConverter) {

  override suspend fun createRequest(): HttpGetRequest {
    // certId is always sent as 0; only userId changes per call.
    val queryParameters = listOf(
      ("certId" queryParameterWithValue 0),
      ("userId" queryParameterWithValue userRemoteId)
    )
    return HttpGetRequest(url = "/webcontroller/keystore/wrappedAccountKeys", queryParameters)
  }
}
