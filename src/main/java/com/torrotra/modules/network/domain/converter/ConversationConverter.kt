package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.Error.Companion.logError
import android.content.Context
import com.torrotra.modules.domain.ConversationMember
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.Conversation
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.time.Clock

fun Conversation.toDomainConversation(
    context: Context,
    clock: Clock,
    currentUserId: String?,
    localId: Long
): com.torrotra.modules.domain.Conversation =
    com.torrotra.modules.domain.Conversation(
        id = localId,
        remoteId = id,
        lastUpdateDateTime = clock.now(),
        creationDateTime = creationTimestamp.toOffsetDateTime(),
        // Without a room name, joins the other participants' names into a list
        title = room?.name ?: instantChat?.let {
            val names = mutableListOf<String>()
            // Names are collected only when the id and name lists have equal length. Otherwise, or
            // when every user is the current user, the title becomes an empty string rather than
            // null.
            if (it.userIds.size == it.userPrettyNames.size) {
                for (index in it.userPrettyNames.indices) {
                    if (it.userIds[index] != currentUserId) {
                        names.add(it.userPrettyNames[index])
                    }
                }
            }
            val builder = StringBuilder()
            for (index in names.indices) {
                builder.append(names[index])
                // Separators go only between names, and every gap except the last uses the comma
                // token. For example, names A, B, C give A, comma, B, and-token, C.
                if (index < names.size - 1) {
                    builder.append(
                        context.getString(
                            if (index < names.size - 2) R.string.generic_token_comma else R.string.generic_token_and
                        )
                    )
                }
            }
            builder.toString()
        },
        description = room?.description,
        type = when (type) {
            // Type strings are matched exactly against ConversationType, and anything else yields
            // a logged Failure.
            ConversationType.IM -> Tried.Success(com.torrotra.modules.domain.Conversation.Type.IM)
            ConversationType.ROOM -> Tried.Success(com.torrotra.modules.domain.Conversation.Type.ROOM)
            else -> Tried.Failure(
                    Error(
                        "Unknown conversation type: $type",
                        ErrorCode.UNKNOWN_CONVERSATION_TYPE
                    )
                ).logError()
        },
        hidden = instantChat?.isHidden ?: room?.isHidden ?: false,
        scheduledMeeting = room?.isScheduledMeeting ?: false,
        active = instantChat?.isActive ?: room?.isActive ?: true,
        muted = instantChat?.isMuted ?: room?.isMuted ?: false,
        crossPod = instantChat?.isCrossPod ?: room?.isCrossPod
        ?: false,
        publicRoom = room?.isPublicRoom ?: false,
        discoverable = room?.isDiscoverable ?: false,
        readOnly = room?.isReadOnly ?: false,
        copyDisabled = room?.isCopyDisabled ?: false,
        memberCanAddOtherMember = room?.isMemberCanAddOtherMember ?: false,
        accessRequested = room?.isAccessRequested ?: false,
        group = room?.isGroup ?: false,
        userOwner = room?.isUserOwner ?: false,
        memberCount = room?.memberCount ?: instantChat?.userIds?.size,
        subtype = room?.subtype
    )

/**
 * Rooms and conversations without a local id contribute nothing. Users missing from the userIds
 * map are dropped without any error.
 */
fun Iterable<Conversation>.toDomainConversationMembers(
    conversationIds: Map<String, Long>,
    userIds: Map<String, Long>
): List<ConversationMember> = this.mapNotNull { conversation ->
    conversationIds[conversation.id]?.let { conversationId ->
        conversation.instantChat?.let { instantChat ->
            instantChat.userIds.mapNotNull { userId ->
                userIds[userId]?.let { userId ->
                    ConversationMember(
                        conversationId = conversationId,
                        userId = userId
                    )
                }
            }
        }
    }
}.flatten()

fun Iterable<Conversation>.toDomainConversations(
    context: Context,
    clock: Clock,
    currentUserId: String?,
    conversationIds: Map<String, Long>
): List<com.torrotra.modules.domain.Conversation> = map {
    // A conversation with no local id yet gets 0 as its id.
    it.toDomainConversation(
        context = context,
        clock = clock,
        currentUserId = currentUserId,
        localId = conversationIds[it.id] ?: 0
    )
}

/**
 * Builds a minimal conversation carrying only the remote id and the current time. Every other
 * field keeps the domain constructor's defaults.
 */
fun UnreadMessageCount.UnreadMessage.toDomainConversation(clock: Clock): com.torrotra.modules.domain.Conversation =
    com.torrotra.modules.domain.Conversation(
        remoteId = conversationId,
        lastUpdateDateTime = clock.now()
    )
