package com.torrotra.modules.performance.network

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest

/**
 * An object that represents a network operation trace.
 *
 */
interface NetworkTrace {
    /**
     * Sets the network request.
     *
     * @param request The network request.
     */
    fun setRequest(request: HttpRequest)

    /**
     * Sets the network response.
     *
     * @param code The response code.
     * @param headers The response headers.
     */
    fun setResponse(code: Int, headers: Iterable<HttpHeader>)

    /**
     * Starts the network operation trace.
     */
    fun start()

    /**
     * Stops the network operation trace.
     */
    fun stop()
}
