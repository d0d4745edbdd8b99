/*
 * Implements the meeting authentication lookup by suspending on the repository and passing its
 * nullable result straight through, so callers must handle a missing value.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MeetingAuthenticationRepository
import com.torrotra.modules.session.domain.MeetingAuthentication

class GetMeetingAuthenticationUseCaseImpl(
    private val meetingAuthenticationRepository: MeetingAuthenticationRepository
) : GetMeetingAuthenticationUseCase {

    override suspend operator fun invoke(): MeetingAuthentication? {
        return meetingAuthenticationRepository.getMeetingAuthentication()
    }
}
