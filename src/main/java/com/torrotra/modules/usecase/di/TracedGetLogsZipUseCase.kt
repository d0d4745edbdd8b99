/*
 * Decorates GetLogsZipUseCase so each call is traced under get_logs_zip_use_case. The delegate's
 * Uri is returned unchanged.
 */
package com.torrotra.modules.usecase.di

import android.content.Context
import android.net.Uri
import com.torrotra.modules.usecase.GetLogsZipUseCase

class TracedGetLogsZipUseCase constructor(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getLogsZipUseCase: GetLogsZipUseCase
) : GetLogsZipUseCase {

  override suspend fun invoke(context: Context): Uri {
    val stopper = traced(traceStarter, "get_logs_zip_use_case")
    // The trace ends only after the zip Uri is produced. If the delegate throws, stopper is not
    // called.
    return getLogsZipUseCase(context).also {
      stopper()
    }
  }
}
