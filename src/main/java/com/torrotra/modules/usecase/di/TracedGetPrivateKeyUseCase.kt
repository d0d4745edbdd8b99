package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.GetPrivateKeyUseCase

/**
 * Traces each GetPrivateKeyUseCase call under get_private_key_use_case and returns the delegate's
 * string as is.
 */
class TracedGetPrivateKeyUseCase constructor(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getPrivateKeyUseCase: GetPrivateKeyUseCase
) : GetPrivateKeyUseCase {

  override suspend fun invoke(): String? {
    val stopper = traced(traceStarter, "get_private_key_use_case")
    // A null key also stops the trace. A throw from the delegate bypasses stopper().
    return getPrivateKeyUseCase().also {
      stopper()
    }
  }
}
