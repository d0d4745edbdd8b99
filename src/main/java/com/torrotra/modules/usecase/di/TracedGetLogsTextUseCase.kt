/*
 * Decorates GetLogsTextUseCase so each call is traced under get_logs_text_use_case. The Uri from
 * the delegate comes back unchanged.
 */
package com.torrotra.modules.usecase.di

import android.content.Context
import android.net.Uri
import com.torrotra.modules.usecase.GetLogsTextUseCase

class TracedGetLogsTextUseCase constructor(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getLogsTextUseCase: GetLogsTextUseCase
) : GetLogsTextUseCase {

  override suspend fun invoke(context: Context, limit: Int): Uri {
    val stopper = traced(traceStarter, "get_logs_text_use_case")
    // context and limit reach the delegate as given. stopper runs only after the Uri returns, so
    // an exception skips it.
    return getLogsTextUseCase(context, limit).also {
      stopper()
    }
  }
}
