/*
 * Exposes status and headers before the body is read; invoking it builds the full NetworkResponse,
 * while prematureShutdown lets a caller drop the body unread.
 */
package com.torrotra.modules.network.request.wrapper

import com.torrotra.modules.http.client.HttpHeader

class Responder<T>(
    val statusCode: Int,
    val headers: Iterable<HttpHeader>,
    private val invoke: suspend () -> NetworkResponse<T>,
    private val prematureShutdown: () -> Unit
) {

    suspend operator fun invoke(): NetworkResponse<T> = invoke.invoke()

    /**
     * Runs the supplied shutdown action instead of invoking, for callers that decide from status
     * or headers alone.
     */
    fun prematureShutdown() {
        prematureShutdown.invoke()
    }
}
