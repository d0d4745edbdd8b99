/*
 * Refreshes meetings as the refresh step of BaseRefreshUseCase, returning the Int that the meeting
 * repository's load reports.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.repository.MeetingRepository

class RefreshMeetingUseCaseImpl(private val meetingRepository: MeetingRepository) : RefreshMeetingUseCase, BaseRefreshUseCase(){
    override suspend fun refresh(): Int {
        return meetingRepository.loadMeetings()
    }

}
