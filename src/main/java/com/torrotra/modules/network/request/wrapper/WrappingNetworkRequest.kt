/*
 * Runs an HTTP request through an interceptor chain and converts the JSON body with the given
 * converter. Subclasses only supply createRequest; execute wraps the real HttpClient call in a
 * Requester, lets the interceptors wrap it, then sends the built request and reads the response.
 */
package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.fromJson

abstract class WrappingNetworkRequest<T>(
    private val interceptors: Iterable<InterceptorInterface>,
    private val jsonConverter: JsonConverter<T>
) : NetworkRequest<T> {

    override suspend fun execute(): NetworkResponse<T> {
        // This innermost requester does the real network call; every interceptor wraps around it,
        // outer ones seeing the request first.
        val handler = interceptors.intercept(Requester { request ->
            val response = HttpClient.execute(request)

            // Repeated header names are merged, e.g. A:1, A:2, B:3 becomes {A=[1, 2], B=[3]}.
            fun prepareHeaders(): Map<String, List<String>> = response.headers
                .groupBy { it.name }
                .mapValues { (_, values) -> values.map { it.value } }
            suspend fun prepareBody(): T = convert(response, jsonConverter)

            // Status and headers are available at once, but the body is read only when the
            // responder is invoked.
            Responder(response.statusCode, response.headers, {
                NetworkResponse(response.statusCode, prepareHeaders(), prepareBody())
            }, {
                response.close()
            })
        })

        // The chain is built before createRequest runs; invoking the responder reads and converts
        // the body, which also closes the response.
        return handler.invoke(createRequest()).invoke()
    }

    abstract suspend fun createRequest(): HttpRequest

    companion object {
        // Reads the body through the converter and closes the response afterwards
        suspend fun <T> convert(response: HttpResponse, journey: JsonConverter<T>): T {
            return response.use { response.body.inputStream.fromJson(journey) }
        }
    }
}
