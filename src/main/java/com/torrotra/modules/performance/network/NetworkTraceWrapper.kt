/*
 * Forwards each NetworkTrace call to every trace in the given list, in list order, so several
 * traces act as one. It keeps no state of its own. An empty list makes each call do nothing, and a
 * trace that throws stops the calls to the traces after it.
 */
package com.torrotra.modules.performance.network

import com.torrotra.modules.http.client.HttpHeader
import com.torrotra.modules.http.client.HttpRequest

/**
 * A class that wraps a list of network traces.
 *
 */
class NetworkTraceWrapper(private val executionTraces: List<NetworkTrace>) : NetworkTrace {
    override fun setRequest(request: HttpRequest) {
        executionTraces.forEach {
            it.setRequest(request)
        }
    }

    override fun setResponse(code: Int, headers: Iterable<HttpHeader>) {
        executionTraces.forEach {
            it.setResponse(code, headers)
        }
    }

    override fun start() {
        executionTraces.forEach {
            it.start()
        }
    }

    override fun stop() {
        executionTraces.forEach {
            it.stop()
        }
    }
}
