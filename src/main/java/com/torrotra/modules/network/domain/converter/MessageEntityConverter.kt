/*
 * Decrypts a message's encrypted entities, parses the resulting JSON with
 * MessageEntitiesJsonConverter and turns it into domain mention, tag and URL records. Each step is
 * chained through Tried, so a decryption or parsing failure passes straight through as the result.
 * A message without encrypted entities yields null instead of a Tried. Mentions are kept only when
 * their user's remote ID resolves through userIds.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.flatMap
import com.torrotra.modules.domain.core.Tried.Failure
import com.torrotra.modules.domain.core.Tried.Success
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.json.MessageEntitiesJsonConverter
import com.torrotra.modules.time.now
import java.io.IOException
import java.time.Clock

/**
 * Returns null when encryptedEntities is null, and otherwise either the decrypted JSON string or
 * the decryption failure. A null rotation ID is passed to decryptKey as 0.
 */
suspend fun Message.toDecryptedEntities(
    decryptKey: suspend (conversationId: Long) -> Tried<ConversationKey, Error>,
): Tried<String, Error>? =
    encryptedEntities?.let {
        Bombe.decryptContent(serverSignature = it) { rotationId -> decryptKey(rotationId ?: 0L) }
    }

suspend fun Message.toDomainMessageEntities(
    clock: Clock,
    messageId: Long,
    userIds: Map<String, Long>,
    messageEntitiesJsonConverter: MessageEntitiesJsonConverter,
    decryptKey: suspend (conversationId: Long) -> Tried<ConversationKey, Error>,
): Tried<Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>>, Error>? =
    toDecryptedEntities(decryptKey)?.flatMap { decryptedEntities ->
        try {
            // A parser that returns null and a parser that throws IOException are reported as
            // separate logged errors, MESSAGE_ENTITIES_NULL_DESERIALIZATION and
            // MESSAGE_ENTITIES_FAILED_DESERIALIZATION. Exceptions other than IOException are not
            // caught and propagate to the caller.
            with(messageEntitiesJsonConverter) { decryptedEntities.fromJson() }?.let { Success(it) }
                ?: (Failure(
                        Error(
                            "Got a null value after deserializing message entities " +
                                "for message with ID: $id",
                            ErrorCode.MESSAGE_ENTITIES_NULL_DESERIALIZATION,
                        ),
                    )).logError()
        } catch (e: IOException) {
            (Failure(
                    Error(
                        "Exception raised while deserializing message entities " +
                            "for message with ID: $id",
                        ErrorCode.MESSAGE_ENTITIES_FAILED_DESERIALIZATION,
                    ),
                )).logError()
        }
    }?.let {
        // Only a Success is converted to domain entities, and a Failure is returned unchanged, so
        // the Triple is built only after both decryption and parsing succeed.
        when (it) {
            is Success -> Success(it.value.toDomainMessageEntities(clock, messageId, userIds))
            is Failure -> it
        }
    }

/**
 * The Triple holds mentions, tags and URLs in that order, and each list keeps the source order.
 * Every record gets its own clock.now() call, so the timestamps in one result can differ slightly.
 */
fun MessageEntities.toDomainMessageEntities(
    clock: Clock,
    messageId: Long,
    userIds: Map<String, Long>,
): Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>> =
    Triple(
        mentions.mapNotNull {
            val userId = userIds[it.id]
            // A mention whose user ID is not in userIds is dropped, whereas all tags and URLs are
            // kept.
            if (userId != null) {
                MessageEntityMention(
                    messageId = messageId,
                    lastUpdateDateTime = clock.now(),
                    range =
                        MessageEntityRange(
                            start = it.start,
                            end = it.end,
                        ),
                    user =
                        UserEmbedded(
                            id = userId,
                            remoteId = it.id,
                            prettyName = it.prettyName,
                        ),
                )
            } else {
                null
            }
        },
        tags.map {
            MessageEntityTag(
                messageId = messageId,
                lastUpdateDateTime = clock.now(),
                range =
                    MessageEntityRange(
                        start = it.start,
                        end = it.end,
                    ),
                text = it.text,
            )
        },
        urls.map {
            MessageEntityUrl(
                messageId = messageId,
                lastUpdateDateTime = clock.now(),
                range =
                    MessageEntityRange(
                        start = it.start,
                        end = it.end,
                    ),
                text = it.text,
            )
        },
    )
