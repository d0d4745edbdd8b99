/*
 * Contract that every trace backend implements and that the combining factory delegates to.
 */
package com.torrotra.modules.performance

import com.torrotra.modules.performance.network.NetworkTrace
import com.torrotra.modules.performance.trace.ExecutionTrace

interface PerformanceFactoryInterface {

  fun createExecutionTrace(executionName: String): ExecutionTrace

  fun createNetworkTrace(url: String, method: String): NetworkTrace
}
