/*
 * Wraps a CheckAuthenticationUseCase in a trace named check_authentication_use_case, which is
 * started before the delegate runs.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.usecase.CheckAuthenticationUseCase

class CheckAuthenticationUseCaseTraced(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val checkAuthenticationUseCase: CheckAuthenticationUseCase
) : CheckAuthenticationUseCase {
  override suspend fun invoke(): Authentication {
    val stopper = traced.invoke(traceStarter, "check_authentication_use_case")
    // The also block stops the trace with no attributes once the delegate returns, then passes its
    // Authentication through unchanged.
    return checkAuthenticationUseCase.invoke()
      .also { stopper.invoke() }
  }
}
