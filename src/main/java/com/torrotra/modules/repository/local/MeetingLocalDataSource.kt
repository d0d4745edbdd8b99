/*
 * Declares local meeting storage as a delete-all plus a batch upsert.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Meeting

interface MeetingLocalDataSource {

    suspend fun deleteMeetings()

    suspend fun upsertMeetings(meetings: List<Meeting>)
}
