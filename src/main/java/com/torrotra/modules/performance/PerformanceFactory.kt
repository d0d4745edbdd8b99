/*
 * Builds execution and network traces by asking every PerformanceFactoryInterface registered in
 * this container for one and combining the results into one wrapper, so callers work with a single
 * trace object whatever implementations are registered.
 */
package com.torrotra.modules.performance

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.network.NetworkTraceWrapper
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.ExecutionTraceWrapper

object PerformanceFactory: DependencyContainer.Multiple<PerformanceFactoryInterface>(),
    PerformanceFactoryInterface {

    /**
     * Each call runs every registered factory's createExecutionTrace with the same name, and
     * ExecutionTraceWrapper receives the resulting list.
     */
    override fun createExecutionTrace(executionName: String): ExecutionTrace {
        return ExecutionTraceWrapper(get().map { it.createExecutionTrace(executionName) })
    }

    /**
     * The same url and method go to every registered factory, and the resulting network traces are
     * combined in one NetworkTraceWrapper.
     */
    override fun createNetworkTrace(url: String, method: String): NetworkTrace {
        return NetworkTraceWrapper(get().map { it.createNetworkTrace(url, method) })
    }
}
