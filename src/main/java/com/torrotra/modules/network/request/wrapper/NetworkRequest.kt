package com.torrotra.modules.network.request.wrapper

/**
 * Callers see only the decoded response, not the HTTP exchange behind it.
 */
interface NetworkRequest<T> {

    /**
     * Executes the request and returns its response.
     */
    suspend fun execute(): NetworkResponse<T>

}
