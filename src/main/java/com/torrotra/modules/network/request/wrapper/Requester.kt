/*
 * Wraps a suspend function that sends an HttpRequest and yields a Responder, so interceptors can
 * decorate or replace it.
 */
package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpRequest

class Requester<T>(private val invoke: suspend (HttpRequest) -> Responder<T>) {

    suspend operator fun invoke(request: HttpRequest): Responder<T> = invoke.invoke(request)

}
