package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.core.Tried.Companion.map
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration
import com.torrotra.modules.ui.core.toInitial
import com.torrotra.modules.ui.core.toInitials
import java.time.OffsetDateTime

/**
 * datetime is the last message's ingestion time, falling back to the conversation's creation time.
 */
fun ConversationAndAllDetail.toConversationItem(currentUserRemoteId: String?) = ConversationItem(
    conversationAndAllDetail = this,
    id = conversation.id,
    remoteId = conversation.remoteId,
    avatar = conversation.inflatedFields?.let {
        it.type
            .map { type ->
                when (type) {
                    // Exactly one other member shows that member's initials and thumbnail;
                    // otherwise the total member count is shown, current user included (group IM
                    // of 4 shows "4").
                    Conversation.Type.IM ->
                        members.filter { user -> user.remoteId != currentUserRemoteId }
                            .takeIf { others -> others.size == 1 }
                            ?.let { others ->
                                AvatarConfiguration(
                                    others[0].properties.toInitials(),
                                    others[0].properties.avatar?.thumbnailUrl,
                                    it.isCrossPod
                                )
                            } ?: AvatarConfiguration(members.size.toString(), it.isCrossPod)
                    // Group rooms with a known memberCount show the count; all other rooms show
                    // the title's initial.
                    Conversation.Type.ROOM ->
                        it.memberCount
                            ?.takeIf { count -> it.isGroup }
                            ?.let { count -> AvatarConfiguration(count.toString(), it.isCrossPod) }
                            ?: AvatarConfiguration(it.title?.toInitial(), it.isCrossPod)
                }
            }
            .optionalValue
    },
    title = conversation.inflatedFields?.title.orEmpty(),
    subtitle = toSubtitle(currentUserRemoteId),
    datetime = lastMessageAndQuote?.messageAndAllDetail?.message?.ingestionDateTime
        ?: conversation.inflatedFields?.creationDateTime,
    isExternal = conversation.inflatedFields?.isCrossPod ?: false,
    outgoingState = if (wasSentBy(currentUserRemoteId))
        lastMessageAndQuote
            ?.messageAndAllDetail
            ?.state?.state
            ?.map {
                when (it) {
                    MessageState.State.SENT -> OutgoingState.Sent
                    MessageState.State.DELIVERED -> OutgoingState.Delivered
                    MessageState.State.READ -> OutgoingState.Read
                    // SEND_FAILED and REJECTED both appear as Failed.
                    MessageState.State.SEND_FAILED -> OutgoingState.Failed
                    MessageState.State.REJECTED -> OutgoingState.Failed
                }
            }
            ?.optionalValue
    else null,
    incomingState = conversation.inflatedFields?.let { inflatedFields ->
        unreadMessagesCount.let { unreadMessagesCount ->
            if (unreadMessagesCount == null)
                // With no unread count, a muted conversation still shows Muted without a mention;
                // an unmuted one shows nothing.
                if (inflatedFields.isMuted)
                    IncomingState.Muted(false)
                else null
            else unreadMessagesCount
                .count
                .takeIf { it > 0 }
                ?.let {
                    // Reached only for a count above zero, so a muted conversation with zero
                    // unread gets no state.
                    if (inflatedFields.isMuted)
                        IncomingState.Muted(unreadMessagesCount.hasMention)
                    else IncomingState.UnreadCount(unreadMessagesCount.hasMention, unreadMessagesCount.count)
                }
        }
    },
    isScheduledMeeting = conversation.inflatedFields?.isScheduledMeeting ?: false,
    meetingState = meetingAndAllDetail?.let {
        // Second flag is true only when more than one participant has joined.
        MeetingState(
            it.meeting.isJoined,
            it.meeting.numberJoinedParticipants > 1,
            it.meeting.startDateTime
        )
    }
)

/**
 * A missing receiver, message or sender compares as null, giving true when currentUserRemoteId is
 * also null.
 */
fun ConversationAndAllDetail?.wasSentBy(currentUserRemoteId: String?) =
    this?.lastMessageAndQuote?.messageAndAllDetail?.sender?.remoteId == currentUserRemoteId

data class ConversationItem(
    val conversationAndAllDetail: ConversationAndAllDetail,
    val id: Long,
    val remoteId: String,
    val avatar: Configuration?,
    val title: String,
    val subtitle: Subtitle?,
    val datetime: OffsetDateTime?,
    val isExternal: Boolean,
    val outgoingState: OutgoingState?,
    val incomingState: IncomingState?,
    val isScheduledMeeting: Boolean,
    val meetingState: MeetingState?
)
