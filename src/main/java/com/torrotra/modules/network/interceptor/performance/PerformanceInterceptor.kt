/*
 * Wraps a Requester so each HTTP call is timed by a network trace that PerformanceFactory builds
 * from the URL and method tag. The trace is started and given the request before the call runs. It
 * receives the status code and headers and is stopped when the Responder is invoked or shut down
 * early.
 */
package com.torrotra.modules.network.interceptor.performance

import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.performance.PerformanceFactory

class PerformanceInterceptor : InterceptorInterface {

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> = Requester { httpRequest ->
        val trace = PerformanceFactory.createNetworkTrace(httpRequest.url, httpRequest.loggingMethodTag)
        trace.start()
        trace.setRequest(httpRequest)

        // If the inner requester throws, the trace is stopped before the exception is rethrown, so
        // a failed request does not leave its trace running.
        val response = try {
            requester.invoke(httpRequest)
        } catch (e: Throwable) {
            trace.stop()
            throw e
        }
        response.let { responder ->
            Responder(
                responder.statusCode,
                responder.headers,
                {
                    responder().also {
                        trace.setResponse(responder.statusCode, responder.headers)
                        trace.stop()
                    }
                },
                {
                    responder.prematureShutdown()
                    trace.setResponse(responder.statusCode, responder.headers)
                    trace.stop()
                }
            )
        }
    }

}
