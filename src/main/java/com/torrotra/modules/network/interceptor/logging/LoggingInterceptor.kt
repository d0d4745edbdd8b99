package com.torrotra.modules.network.interceptor.logging

import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder

class LoggingInterceptor : InterceptorInterface {

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> = Requester { httpRequest ->
        Log.network().tag("HttpClient")
            .d(">> ${httpRequest.loggingMethodTag} ${httpRequest.url.obfuscate()}")

        // If the inner requester throws, the exception propagates and no "<<" line is written.
        requester.invoke(httpRequest).let { responder ->
            Responder(
                responder.statusCode,
                responder.headers,
                {
                    responder().also {
                        Log.network().tag("HttpClient")
                            .d("<< ${httpRequest.loggingMethodTag} ${httpRequest.url.obfuscate()} (${responder.statusCode})")
                    }
                },
                {
                    responder.prematureShutdown()
                    Log.network().tag("HttpClient")
                        .d("<< ${httpRequest.loggingMethodTag} ${httpRequest.url.obfuscate()} (${responder.statusCode})")
                }
            )
        }
    }

    companion object

}
