/*
 * Keeps the locally stored meetings in step with a supplied list through MeetingDao.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.MeetingDao
import com.torrotra.modules.domain.Meeting

class MeetingLocalDataSourceImpl(
    private val meetingDao: MeetingDao
) : MeetingLocalDataSource {

    override suspend fun deleteMeetings() = meetingDao.deleteMeetings()

    override suspend fun upsertMeetings(meetings: List<Meeting>) {
        // Drops stored meetings whose conversation id is not in the list, and only then updates
        // and inserts the list.
        meetingDao.deleteMeetingsExcept(meetings.map(Meeting::conversationId).toSet())
        meetingDao.update(meetings)
        meetingDao.insert(meetings)
    }
}
