/*
 * Wraps a GetKeyManagerAuthenticationUseCase so each call runs between a trace start and stop
 * under one fixed name. The wrapped result passes through unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase

class TracedGetKeyManagerAuthenticationUseCase constructor(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getKeyManagerAuthenticationUseCase: GetKeyManagerAuthenticationUseCase
) : GetKeyManagerAuthenticationUseCase {

  override suspend fun invoke(): KeyManagerAuthentication? {
    // The stopper comes from invokeBlocking before the delegate runs. If the delegate throws,
    // stopper is never called.
    val traceStopper = traced.invokeBlocking(
      traceStarter, "get_key_manager_authentication_use_case"
    )
    return getKeyManagerAuthenticationUseCase().also {
      traceStopper()
    }
  }
}
