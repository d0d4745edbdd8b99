/*
 * Converts a network message, paired with its raw delivery-state string, into a domain
 * MessageState, but only for messages the current user sent. Other messages yield null. An
 * unrecognised state string becomes a logged Failure rather than an exception.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * The sender check compares nullable ids, so a message with no sender still matches when
 * currentUserId is also null. A null state string counts as SENT.
 */
internal fun Pair<Message, String?>.toDomainMessageState(
    clock: Clock,
    currentUserId: String?,
    messageId: Long
): MessageState? =
    if (first.sender?.id == currentUserId) {
        MessageState(
            messageId = messageId,
            lastUpdateDateTime = clock.now(),
            state = when (second) {
                null -> Tried.Success(MessageState.State.SENT)
                "SENT" -> Tried.Success(MessageState.State.SENT)
                "DELIVERED_TO_ALL" -> Tried.Success(MessageState.State.DELIVERED)
                "READ_BY_ALL" -> Tried.Success(MessageState.State.READ)
                else -> Tried.Failure(
                        Error(
                            "Unknown message state: $second",
                            ErrorCode.UNKNOWN_MESSAGE_STATE
                        )
                    ).logError()
            }
        )
    } else {
        null
    }
