package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * A meeting with the user who started it; meetings whose initiator is not inflated are left out.
 */
@DatabaseView(
    viewName = "meeting_and_all_detail",
    value = """
        SELECT *
        FROM meeting
        INNER JOIN user_inflated
            ON meeting.meeting_initiator_id = user_inflated.user_id
        ORDER BY datetime(meeting_start_datetime) DESC"""
)
data class MeetingAndAllDetail(
    @Embedded val meeting: Meeting,
    @Embedded val initiator: UserInflated
)
