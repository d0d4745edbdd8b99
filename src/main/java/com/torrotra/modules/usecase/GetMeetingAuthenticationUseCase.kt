/*
 * Declares a suspending lookup of the meeting authentication, which may be null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.session.domain.MeetingAuthentication

interface GetMeetingAuthenticationUseCase {
    suspend operator fun invoke(): MeetingAuthentication?
}
