package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.Message as DomainMessage
import com.torrotra.modules.domain.Message.Quote
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity as DomainMessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.flatMap
import com.torrotra.modules.domain.core.Tried.Companion.map
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Attachment
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.json.MessageCustomEntitiesJsonConverter
import com.torrotra.modules.network.json.converter.fromJson
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.io.IOException
import java.time.Clock

/**
 * Transforms a [MessageCustomEntity] into its networking equivalent [NetworkMessageCustomEntityWrapper].
 */
public fun MessageCustomEntity.toNetworkCustomEntityWrapper(
    conversationRemoteId: String,
): NetworkMessageCustomEntityWrapper? =
    when (type) {
        "com.torrotra.sharing.quote" ->
            NetworkMessageCustomEntityWrapper(this, conversationRemoteId)
        "com.torrotra.sharing.message" -> {
            // A forward must carry the conversation of the message it shares. Quotes instead reuse
            // the caller's conversation ID.
            val forwardedMessageConversationRemoteId = data.conversationRemoteId
            // With no conversation ID, the entity is logged as an error and dropped as null rather
            // than failing the whole message.
            forwardedMessageConversationRemoteId?.let { NetworkMessageCustomEntityWrapper(this, it) }
                ?: Error(
                    "Forward custom entity is missing conversation ID.",
                    ErrorCode.MESSAGE_CUSTOM_ENTITY_MISSING_CONVERSATION_ID
                ).log().let { null }
        }
        else -> null
    }

/**
 * Decrypts the [Message.encryptedCustomEntities].
 *
 * @return [Tried] with [Tried.Success] containing a plaintext JSON string
 *                 if text was successfully decrypted or [Tried.Failure] containing an [Error] if
 *                 there was a problem. [null] otherwise (e.g. if the message has no
 *                 encryptedCustomEntities).
 */
public suspend fun Message.decryptCustomEntities(
    conversationKeyGetter: suspend (rotationId: Long) -> Tried<ConversationKey, Error>
): Tried<String, Error>? =
    // Returns null, not a failure, when the message has no encrypted custom entities. This lets
    // callers tell "nothing to decrypt" apart from a decryption error. The key getter is called
    // with the rotation ID.
    encryptedCustomEntities?.let {
        Bombe.decryptContent(it) { rotationId -> conversationKeyGetter(rotationId ?: 0L) }
    }

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] into a corresponding [List] of
 * [MessageAttachment]. For each element of the [Map], this method access the internal
 * [NetworkMessageCustomEntityWrapper.data.messageId] to retrieve the corresponding [Long] domain
 * ID from the [messageIds] [Map] which is keyed by [String] message remote IDs; then
 * [NetworkMessageCustomEntityWrapper.data.attachment] is used to retrieve the list of network
 * [Attachment] if present. Any message not present in [messageIds] is ignored.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toAttachments(
    clock: Clock,
    messageIds: Map<String, Long>
): List<MessageAttachment> =
    values.flatMap { wrappers ->
        wrappers.mapNotNull { wrapper ->
            val messageRemoteId = wrapper.data.messageId
            // A wrapper whose message remote ID is null, is missing from messageIds, or has no
            // attachments yields null and is skipped. The remaining per-wrapper lists are then
            // flattened into one list.
            messageRemoteId
                ?.let(messageIds::get)
                ?.let { messageId ->
                    wrapper.data.attachments?.toDomainAttachments(clock, messageId, messageRemoteId)
                }
        }.flatten()
    }

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] into a corresponding [Set]
 * [String] representing conversation remote IDs.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toConversationRemoteIds(): Set<String> =
    values.flatMapTo(LinkedHashSet()) { wrappers -> wrappers.map { wrapper -> wrapper.data.conversationRemoteId } }

/**
 * Maps the message decrypted custom entities to [DomainMessageCustomEntity] domain models,
 * ignoring any unsupported types.
 *
 * @param clock Clock representing system default time offsets and time zone IDs for ingestion and
 *              expiration timestamp calculations.
 * @param messageId Domain ID of the message to which custom entities are attached.
 * @param conversationRemoteId Remote ID of the conversation to which custom entities are attached.
 * @param converter MessageCustomEntity deserializer.
 * @param conversationKeyGetter Callback responsible retrieving a conversation key and rotation.
 */
public suspend fun Message.toDomainMessageCustomEntities(
    clock: Clock,
    messageId: Long,
    conversationRemoteId: String,
    converter: MessageCustomEntitiesJsonConverter,
    conversationKeyGetter: suspend (rotationId: Long) -> Tried<ConversationKey, Error>
): Tried<List<DomainMessageCustomEntity>, Error>? = decryptCustomEntities(conversationKeyGetter)?.flatMap { decryptedText ->
    try {
        // fromJson can either throw IOException (caught below) or return null. These two cases are
        // reported with different error codes.
        val networkMessageCustomEntities = decryptedText.fromJson(converter)
        if (networkMessageCustomEntities == null) {
            // The returned Failure short-circuits the outer flatMap, so the transform below never
            // runs and the caller receives the failure.
            Tried.Failure(
                    Error(
                        "Got a null value after deserializing message custom entities for message with ID: '$id'",
                        ErrorCode.MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION
                    )
                ).logError()
        } else {
            // Entities of unsupported types, and forwards without a conversation ID, are dropped.
            // The success list can therefore be shorter than the decoded list, or empty.
            Tried.Success(
                networkMessageCustomEntities.mapNotNull { it.toNetworkCustomEntityWrapper(conversationRemoteId) }
            )
        }
    } catch (e: IOException) {
        // Only IOException is turned into a Failure; any other exception propagates to the caller.
        // The stack trace is logged here because the Error itself keeps only the message.
        Log.e(e, "Error while converting message custom entities for message with ID: '$id'")
        Tried.Failure(
                Error(
                    "Exception raised while deserializing message custom entities for message with ID: '$id'",
                    ErrorCode.MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION
                )
            ).logError()
    }
}?.map { networkCustomEntities ->
    networkCustomEntities.map { networkCustomEntity ->
        DomainMessageCustomEntity(
            messageId,
            clock.now(),
            MessageEntityRange(networkCustomEntity.start, networkCustomEntity.end)
        )
    }
}

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] into a corresponding [Triple] of
 * [MessageEntityMention], [MessageEntityTag] and [MessageEntityUrl]. For each element of the [Map],
 * this method access the internal [NetworkMessageCustomEntityWrapper.data.messageId] to retrieve the
 * corresponding [Long] domain ID from the [messageIds] [Map] which is keyed by [String] message
 * remote IDs; then [NetworkMessageCustomEntityWrapper.data.entities] is used to retrieve the list
 * of mentions and hashtags associated with the message, and user IDs are retrieved from the
 * [userIds] [Map] which is keyed by [String] user remote ID.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toEntities(
    clock: Clock,
    messageIds: Map<String, Long>,
    userIds: Map<String, Long>
): Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>> {
    // Each wrapper with a known message and non-null entities gives one triple. Wrappers for
    // unknown messages are skipped, so the result can be empty.
    val triples = values.map { wrappers ->
        wrappers.mapNotNull { wrapper ->
            wrapper.data.messageId?.let(messageIds::get)?.let { messageId ->
                wrapper.data.entities
                    ?.toDomainMessageEntities(clock, messageId, userIds)
            }
        }
    }.flatten()
    // The three kinds are split into separate lists, keeping the order of the map values and of
    // the wrappers within them.
    val mentions = triples.map { it.first }.flatten()
    val tags = triples.map { it.second }.flatten()
    val urls = triples.map { it.third }.flatten()
    return Triple(mentions, tags, urls)
}

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] to a [List] of [MessageBody] domain
 * models by access the internal [NetworkMessageCustomEntityWrapper.data.messageId] to retrieve the
 * respective MessageID value from the [messageIds] [Map] which is keyed by message remote IDs.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toMessageBodies(
    clock: Clock,
    messageIds: Map<String, Long>
): List<MessageBody> =
    values.flatMap { wrappers ->
        wrappers.mapNotNull { wrapper ->
            wrapper.data.messageId
                ?.let(messageIds::get)
                ?.let { messageId -> wrapper.data.text?.let { MessageBody(messageId, clock.now(), Tried.Success(it)) } }
        }
    }

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] into a [Map] of [Quote] domain
 * models by access the internal [NetworkMessageCustomEntityWrapper.data.messageId] to retrieve the
 * respective MessageID value from the [messageIds] [Map] which is keyed by message remote IDs.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toMessageQuote(
    messageIds: Map<String, Long>
): Map<String, List<Quote>> =
    mapValues { (_, wrappers) ->
        wrappers.mapNotNull { wrapper ->
            wrapper.data.messageId
                ?.let(messageIds::get)
                ?.let { messageId ->
                    when (wrapper.type) {
                        "com.torrotra.sharing.quote" ->
                            Tried.Success(Quote.Type.REPLY)
                        "com.torrotra.sharing.message" ->
                            Tried.Success(Quote.Type.FORWARD)
                        else -> Tried.Failure(
                                Error(
                                    "Unknown message custom entity type: ${wrapper.type}",
                                    ErrorCode.UNKNOWN_MESSAGE_CUSTOM_ENTITY_TYPE
                                )
                            ).logError()
                    }.map {
                        // mapValues keeps every input key, so a message whose wrappers are all
                        // dropped still maps to an empty list.
                        Quote(messageId, it)
                    }.optionalValue
                }
        }
    }

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] into a [List] of [DomainMessage] domain
 * models by access the internal [NetworkMessageCustomEntityWrapper.data.conversationRemoteId] to
 * retrieve the respective conversation ID value from the [conversationIds] [Map] which is keyed by
 * conversation remote IDs.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toMessages(
    clock: Clock,
    conversationIds: Map<String, Long>
): List<DomainMessage> =
    values.flatMap { wrappers ->
        wrappers.mapNotNull { wrapper ->
            wrapper.data.conversationRemoteId
                ?.let(conversationIds::get)
                ?.let { conversationId ->
                    wrapper.data.messageId
                        ?.let { messageRemoteId ->
                            wrapper.data.ingestionTimestamp
                                ?.let { ingestionTimestamp ->
                                    DomainMessage(
                                        remoteId = messageRemoteId,
                                        lastUpdateDateTime = clock.now(),
                                        conversationId = conversationId,
                                        ingestionDateTime = ingestionTimestamp.toOffsetDateTime(),
                                        type = Tried.Success(DomainMessage.Type.SOCIAL)
                                    )
                                }
                        }
                }
        }
    }

/**
 * Transforms an [Iterable] of [Message] into a corresponding [Map] keyed by message remote IDs
 * with [NetworkMessageCustomEntityWrapper] values.
 */
public suspend fun Iterable<Message>.toNetworkMessageCustomEntities(
    converter: MessageCustomEntitiesJsonConverter,
    conversationKeyGetter: suspend (conversationId: String, rotationId: Long) -> Tried<ConversationKey, Error>
): Map<String, List<NetworkMessageCustomEntityWrapper>> =
    associate { message ->
        message.id to (
            message.decryptCustomEntities { conversationKeyGetter(message.conversationId, it) }?.flatMap {
                // associate keeps only the last entry for a repeated message ID. Every message
                // gets an entry: missing entities, decryption errors and parse errors all fall
                // back to an empty list after logging.
                try {
                    val networkCustomEntities = it.fromJson(converter)
                    if (networkCustomEntities == null) {
                        Tried.Failure(
                                Error(
                                    "Got a null value after deserializing message custom entities for message with ID: '${message.id}'",
                                    ErrorCode.MESSAGE_CUSTOM_ENTITIES_NULL_DESERIALIZATION
                                )
                            ).logError()
                    } else {
                        // The message's own conversationId is the one given to quote entities;
                        // forward entities use the conversation ID carried in their data.
                        Tried.Success(
                            networkCustomEntities.mapNotNull { networkCustomEntity ->
                                networkCustomEntity.toNetworkCustomEntityWrapper(message.conversationId)
                            }
                        )
                    }
                } catch (e: IOException) {
                    // Exceptions other than IOException are not caught and escape the whole batch
                    // conversion, not just this message.
                    Log.e(e, "Error while converting message custom entities for message with ID: '${message.id}'")
                    Tried.Failure(
                            Error(
                                "Exception raised while deserializing message custom entities for message with ID: '${message.id}'",
                                ErrorCode.MESSAGE_CUSTOM_ENTITIES_FAILED_DESERIALIZATION
                            )
                        ).logError()
                }
            }?.optionalValue ?: emptyList()
        )
    }

/**
 * Transforms a [Map] of [NetworkMessageCustomEntityWrapper] into a corresponding [Set]
 * [String] representing user remote IDs.
 */
public fun Map<String, List<NetworkMessageCustomEntityWrapper>>.toUserRemoteIds(): Set<String> =
    values.flatMapTo(LinkedHashSet()) { wrappers ->
        wrappers.mapNotNull { it.data.entities?.mentions?.map { remoteId -> remoteId.id } }.flatten()
    }
