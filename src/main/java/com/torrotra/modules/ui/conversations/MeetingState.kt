/*
 * Holds whether a meeting is joined, ongoing, and when it starts.
 */
package com.torrotra.modules.ui.conversations

import java.time.OffsetDateTime

data class MeetingState(
        val isJoined: Boolean,
        val isOngoing: Boolean,
        val startDatetime: OffsetDateTime
)
