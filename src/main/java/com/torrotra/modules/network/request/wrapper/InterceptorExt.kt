/*
 * Folds the requester through the interceptors in order, each wrapping the previous result, so the
 * last interceptor ends up outermost.
 */
package com.torrotra.modules.network.request.wrapper

suspend fun <T> Iterable<InterceptorInterface>.intercept(requester: Requester<T>): Requester<T> {
    return fold(requester) { lastRequester, interceptor -> interceptor.intercept(lastRequester) }
}
