/*
 * Wraps GetMeetingAuthenticationUseCase so each call runs inside a trace named
 * get_meeting_authentication_use_case. The result is returned unchanged.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.session.domain.MeetingAuthentication
import com.torrotra.modules.usecase.GetMeetingAuthenticationUseCase

class TracedGetMeetingAuthenticationUseCase constructor(
  private val traced: UseCaseDependenciesTraced,
  private val traceStarter: TraceStarter,
  private val getMeetingAuthenticationUseCase: GetMeetingAuthenticationUseCase
) : GetMeetingAuthenticationUseCase {

  override suspend fun invoke(): MeetingAuthentication? {
    val stopper = traced(traceStarter, "get_meeting_authentication_use_case")
    // A null authentication is still returned and still ends the trace. Only an exception from the
    // delegate skips stopper().
    return getMeetingAuthenticationUseCase().also {
      stopper()
    }
  }
}
