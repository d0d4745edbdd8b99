package com.torrotra.modules.performance.logging

import com.torrotra.modules.performance.PerformanceFactoryInterface
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.trace.ExecutionTrace

/**
 * Performance (ExecutionTrace/NetworkTrace objects) factory implementation which
 * simply creates trace objects that log their metrics.
 */
class LoggingPerformanceFactory : PerformanceFactoryInterface {
    /**
     * Each call returns a new trace, so traces share no state.
     */
    override fun createExecutionTrace(executionName: String): ExecutionTrace = LoggingExecutionTrace(executionName)

    /**
     * Network traces keep the default System time provider.
     */
    override fun createNetworkTrace(url: String, method: String): NetworkTrace =
        LoggingNetworkTrace(
            url = url,
            method = method,
        )
}
