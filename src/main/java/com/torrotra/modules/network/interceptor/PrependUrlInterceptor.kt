package com.torrotra.modules.network.interceptor

import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.session.provider.PrependedUrlProvider

/**
 * Interceptor that modifies the URL of a request
 *
 * @property prependedUrlProvider which is called to fetch a string to prepend to the url
 */
class PrependUrlInterceptor(
    private val prependedUrlProvider: PrependedUrlProvider
) : InterceptorInterface {

    constructor(prependedUrl: String) : this(
        object : PrependedUrlProvider {
            override suspend fun getPrependedUrl(): String = prependedUrl
        }
    )

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        // Read once when the chain is built, so every request through the returned Requester gets
        // the same prefix.
        val prependedUrl = prependedUrlProvider.getPrependedUrl()

        return if (prependedUrl != null) {
            Requester { request ->
                requester.invoke(
                    request.abstractCopy(url = prependedUrl + request.url)
                )
            }
        } else {
            // A null prefix leaves requests unchanged.
            requester
        }
    }
}
