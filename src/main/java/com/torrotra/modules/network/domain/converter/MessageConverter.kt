package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.Message.Quote
import com.torrotra.modules.domain.Message.Type
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Failure
import com.torrotra.modules.domain.core.Tried.Success
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.time.Clock
import com.torrotra.modules.domain.Message as DomainMessage

/**
 * The message type is kept as a Tried, so an unrecognised type still produces a message, which
 * carries a Failure instead of being dropped. Only the first quote listed under the message's
 * remote ID is used, and a missing entry or an empty list gives null.
 */
fun Message.toDomainMessage(
    clock: Clock,
    messageId: Long,
    conversationId: Long,
    senderId: Long,
    quotes: Map<String, List<Quote>>,
): DomainMessage =
    DomainMessage(
        id = messageId,
        remoteId = id,
        lastUpdateDateTime = clock.now(),
        conversationId = conversationId,
        ingestionDateTime = ingestionTimestamp.toOffsetDateTime(),
        sender =
            UserEmbedded(
                id = senderId,
                // A missing remote ID or name of the sender falls back to an empty string
                remoteId = sender?.id ?: "",
                prettyName = sender?.prettyName ?: "",
            ),
        type = type.toDomainMessageType(),
        suppressed = isSuppressed ?: false,
        quote = quotes[id]?.firstOrNull(),
    )

/**
 * Matching is exact and case-sensitive, so "social" is not recognised and produces a logged
 * UNKNOWN_MESSAGE_TYPE Failure.
 */
fun String.toDomainMessageType(): Tried<Type, Error> =
    when (this) {
        "SOCIAL", "SOCIALMESSAGE" -> Success(Type.SOCIAL)
        "MAESTRO" -> Success(Type.MAESTRO)
        else -> Failure(Error("Unknown message type: $this", ErrorCode.UNKNOWN_MESSAGE_TYPE)).logError()
    }

fun Iterable<Message>.toDomainMessages(
    clock: Clock,
    messageIds: Map<String, Long>,
    conversationIds: Map<String, Long>,
    userIds: Map<String, Long>,
    quotes: Map<String, List<Quote>>,
): List<DomainMessage> =
    mapNotNull {
        val conversationId = conversationIds[it.conversationId]
        // Messages whose conversation is unknown are dropped
        if (conversationId != null) {
            // Messages without a sender ID or with an unknown sender are filtered out
            userIds[it.sender?.id]?.let { senderId ->
                val messageId = messageIds[it.id]
                // A message whose remote ID is absent from messageIds is still converted, with
                // local ID 0.
                it.toDomainMessage(
                    clock = clock,
                    messageId = messageId ?: 0,
                    conversationId = conversationId,
                    senderId = senderId,
                    quotes = quotes,
                )
            }
        } else {
            null
        }
    }

suspend fun String.toRotationId(): Long = Bombe.getEncryptionRotationIdDefaulted(this)
