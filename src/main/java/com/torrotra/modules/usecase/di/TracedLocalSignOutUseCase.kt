/*
 * Decorates a LocalSignOutUseCase by passing the same isLoggingOut flag to the wrapped instance,
 * between a start call and the stopper that call returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.LocalSignOutUseCase

/** Runs the wrapped use case inside a "local_sign_out_use_case" trace. */
class TracedLocalSignOutUseCase(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val localSignOutUseCase: LocalSignOutUseCase,
) : LocalSignOutUseCase {

  override suspend fun invoke(isLoggingOut: Boolean) {
    val stopper = traced.invoke(traceStarter, "local_sign_out_use_case")
    localSignOutUseCase.invoke(isLoggingOut)
    // Reached only if the delegate returns normally, so an exception skips it.
    stopper()
  }
}
