package com.torrotra.modules.performance.firebase

import com.torrotra.modules.performance.PerformanceFactoryInterface
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.trace.ExecutionTrace

/**
 * Each call returns a new, unstarted trace that uses the default FirebasePerformance instance.
 */
class FirebasePerformanceFactory : PerformanceFactoryInterface {
    override fun createExecutionTrace(executionName: String): ExecutionTrace {
        return FirebaseExecutionTrace(executionName = executionName)
    }

    override fun createNetworkTrace(url: String, method: String): NetworkTrace {
        return FirebaseNetworkTrace(url = url, method = method)
    }
}
