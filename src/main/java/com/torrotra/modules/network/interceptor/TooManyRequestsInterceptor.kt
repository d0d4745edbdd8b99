package com.torrotra.modules.network.interceptor

import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Interceptor that waits and retries a request when receiving a 429 (Too Many Requests)
 * response for the amount of time specified in the retry-after header
 */
class TooManyRequestsInterceptor : InterceptorInterface {
    override suspend fun <T> intercept(
        requester: Requester<T>
    ): Requester<T> {
        return Requester { request ->
            var response = requester(request)

            // Resends the same request after each wait until a non-429 arrives or no usable
            // retry-after is given, with no attempt limit.
            while (response.statusCode == 429) {
                val retryAfter =
                    response.headers.firstOrNull { it.name == "retry-after" }

                // Retry-after is read as whole seconds, so "3" waits 3000 ms.
                val retryAfterSeconds = retryAfter?.value?.trim()?.toLongOrNull() ?: break

                response.prematureShutdown()

                delay(TimeUnit.SECONDS.toMillis(retryAfterSeconds))

                response = requester(request)
            }

            response
        }
    }

    companion object
}
