/*
 * Maps network meetings to domain meetings, turning server conversation and initiator identifiers
 * into local Long ids through the supplied maps; a meeting with an unmapped conversation or
 * initiator is dropped, so the output can be shorter than the input.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.Meeting
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.time.Clock

fun Iterable<Meeting>.toDomainMeeting(clock: Clock, conversationIds: Map<String, Long>, userIds: Map<String, Long>): List<com.torrotra.modules.domain.Meeting> {
    return mapNotNull { meeting ->
        val conversationId = conversationIds[meeting.conversationId] ?: return@mapNotNull null
        // Dropping is silent: no error is produced for an unmapped id.
        val initiatorId = userIds[meeting.initiator] ?: return@mapNotNull null
        com.torrotra.modules.domain.Meeting(
            conversationId = conversationId,
            lastUpdateDateTime = now(clock),
            initiatorId = initiatorId,
            isJoined = meeting.isJoined,
            numberJoinedParticipants = meeting.joinedUsers.size,
            startDateTime = meeting.startTime.toOffsetDateTime()
        )
    }
}
