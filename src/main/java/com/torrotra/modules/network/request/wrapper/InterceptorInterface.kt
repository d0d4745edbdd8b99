/*
 * A hook that may wrap a requester; the default returns it unchanged.
 */
package com.torrotra.modules.network.request.wrapper

interface InterceptorInterface {

    suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        return requester
    }

}
