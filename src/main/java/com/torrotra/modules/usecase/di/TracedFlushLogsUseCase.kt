/*
 * Wraps a FlushLogsUseCase in a trace named flush_logs_use_case and passes the wrapped call's
 * result back unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.FlushLogsResult
import com.torrotra.modules.usecase.FlushLogsUseCase

class TracedFlushLogsUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val flushLogsUseCase: FlushLogsUseCase
) : FlushLogsUseCase {

  override suspend fun invoke(): FlushLogsResult {
    val stopper = traced.invoke(traceStarter, "flush_logs_use_case")
    val result = flushLogsUseCase.invoke()
    // Attaches the outcome's name under the key flush_logs_result to the stopper, then the same
    // result object is returned.
    stopper.invoke(mapOf("flush_logs_result" to result.name))
    return result
  }
}
