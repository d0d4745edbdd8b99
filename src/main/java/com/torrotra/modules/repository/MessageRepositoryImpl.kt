package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting
import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.MessageEnvelope
import com.torrotra.modules.network.domain.Message as NetworkMessage
import com.torrotra.modules.network.domain.converter.NetworkMessageCustomEntityWrapper
import com.torrotra.modules.network.domain.converter.toAttachments
import com.torrotra.modules.network.domain.converter.toDomainMessages
import com.torrotra.modules.network.domain.converter.toEntities
import com.torrotra.modules.network.domain.converter.toMessageBodies
import com.torrotra.modules.network.domain.converter.toMessageQuote
import com.torrotra.modules.network.domain.converter.toMessages
import com.torrotra.modules.network.domain.converter.toConversationRemoteIds
import com.torrotra.modules.network.domain.converter.toNetworkMessageCustomEntities
import com.torrotra.modules.network.domain.converter.toRotationId
import com.torrotra.modules.network.domain.converter.toUserRemoteIds
import com.torrotra.modules.network.json.MessageCustomEntitiesJsonConverter
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.remote.MessageRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import kotlin.Pair

internal class MessageRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationKeyRepository: ConversationKeyRepository,
    private val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository,
    private val messageLocalDataSource: MessageLocalDataSource,
    private val messageRemoteDataSource: MessageRemoteDataSource,
    private val messageAttributeRepositoryInternal: MessageAttributeRepositoryInternal,
    private val messageCustomEntitiesJsonConverter: MessageCustomEntitiesJsonConverter,
    private val symphonyDatabase: SymphonyDatabase,
    private val userInformationProvider: UserInformationProvider,
    private val userRepository: UserRepository
) : MessageRepositoryInternal {

    companion object {
        private fun List<NetworkMessage>.toUserIds(): Set<String> = mutableSetOf<String>()
            .apply {
                this@toUserIds.forEach {
                    val userIds = mutableSetOf<String>().apply {
                        it.sender?.id?.let(::add)

                        addAll(it.entities.mentions.map { mention -> mention.id })
                    }
                    this.addAll(userIds)
                }
            }

        @VisibleForTesting
        internal suspend fun List<NetworkMessage>.collateConversationKeyRequest(
            conversationIds: Map<String, Long>
        ): Map<Pair<String, Long>, Pair<Long, Long>> {
            return mapNotNull { message ->
                conversationIds[message.conversationId]?.let { conversationId ->
                    message.encryptedBody?.let { encryptedBody ->
                        try {
                            message.conversationId to encryptedBody.toRotationId()
                        } catch (e: IllegalArgumentException) {
                            Log.e(
                                e,
                                "Cannot compute rotation ID for message with ID: '${message.id}' and " +
                                        "conversation ID: '${message.conversationId}'"
                            )
                            null
                        }?.let { (remoteConversationId, rotationId) ->
                            (remoteConversationId to rotationId) to (conversationId to rotationId)
                        }
                    }
                }
            }.toMap()
        }
    }

    private suspend fun getQuotes(
        networkMessageCustomEntities: Map<String, List<NetworkMessageCustomEntityWrapper>>,
        fetchConversationIds: suspend (Set<String>) -> Map<String, Long>
    ): Map<String, List<Message.Quote>> {
        if (networkMessageCustomEntities.isEmpty()) return emptyMap()

        val remoteConversationIds = networkMessageCustomEntities.toConversationRemoteIds()
        val conversationIds = fetchConversationIds(remoteConversationIds)
        val quoteMessages = networkMessageCustomEntities.toMessages(
            clock = clock,
            conversationIds = conversationIds
        )

        val insertMessageIds = messageLocalDataSource.insertMessages(quoteMessages)
        val remoteIds = quoteMessages.mapTo(mutableSetOf()) { it.remoteId }

        val andCombinedMessageIds =
            insertMessageIds + messageLocalDataSource.getMessageIds(remoteIds)

        val messageBody = networkMessageCustomEntities
            .toMessageBodies(clock, andCombinedMessageIds)

        val remoteUserIds = networkMessageCustomEntities.toUserRemoteIds()

        val insertUserIds = if (remoteUserIds.isEmpty()) {
            emptyMap()
        } else {
            userRepository.fetchMissingUsers(ids = remoteUserIds)
        }

        val (mentions, hashtags, urls) = networkMessageCustomEntities.toEntities(
            clock, andCombinedMessageIds, insertUserIds
        )

        val attachments = networkMessageCustomEntities.toAttachments(
            clock, andCombinedMessageIds
        )

        messageAttributeRepositoryInternal.insertMessageAttributes(
            emptyList(),
            emptySet(),
            attachments,
            messageBody,
            emptyList(),
            emptyList(),
            mentions,
            hashtags,
            urls
        )

        return networkMessageCustomEntities.toMessageQuote(andCombinedMessageIds)
    }

    private suspend fun loadLastMessagesInternal(
        remoteConversationId: String,
        conversationId: Long,
        fetchConversationIds: suspend (Set<String>) -> Map<String, Long>
    ) {
        val messageEnvelopes = messageRemoteDataSource.getLastMessages(remoteConversationId)
        if (messageEnvelopes.isEmpty()) return

        val messages = messageEnvelopes.map { it.message }
        val remoteUserIds = messages.toUserIds()
        val userIds = userRepository.fetchMissingUsers(remoteUserIds)
        val conversationIds = mapOf(remoteConversationId to conversationId)

        insertMessages(
            messageEnvelopes = messageEnvelopes,
            conversationIds = conversationIds,
            fetchConversationIds = fetchConversationIds,
            userIds = userIds
        )
    }

    override suspend fun insertMessages(
        messageEnvelopes: List<MessageEnvelope>,
        conversationIds: Map<String, Long>,
        fetchConversationIds: suspend (Set<String>) -> Map<String, Long>,
        userIds: Map<String, Long>
    ) {
        val messages = messageEnvelopes.mapNotNull { messageEnvelope ->
            messageEnvelope.message
        }

        val currentUserId = userInformationProvider.getCurrentUserId()

        val conversationKeys = messages.collateConversationKeyRequest(
            conversationIds = conversationIds
        ).let { conversationKeysMap ->
            conversationKeyRepository.get(conversationKeysMap)
        }

        val networkMessageCustomEntities = messages.toNetworkMessageCustomEntities(
            converter = messageCustomEntitiesJsonConverter,
            conversationKeyGetter = { remote, id ->
                Tried.toTried(
                    conversationKeys[conversationIds[remote] to id],
                    Error(
                        message = "Conversation key not found",
                        code = ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY
                    )
                )
            }
        )

        // Insert/update quote messages
        val messagesToQuotes = getQuotes(
            networkMessageCustomEntities = networkMessageCustomEntities,
            fetchConversationIds = fetchConversationIds
        )

        var messageIds = emptyMap<String, Long>()
        symphonyDatabase.withTransaction {
            val remoteIds = messages.mapTo(mutableSetOf()) { it.id }
            val existingMessageIds = messageLocalDataSource.getMessageIds(remoteIds)

            val messagesToUpsert = messages.toDomainMessages(
                clock = clock,
                messageIds = existingMessageIds,
                conversationIds = conversationIds,
                userIds = userIds,
                quotes = messagesToQuotes
            )

            val upsertedMessageIds = messageLocalDataSource.upsertMessages(
                messages = messagesToUpsert,
                messageIdsByRemoteId = existingMessageIds
            )

            Log.i("Upserted ${messagesToUpsert.size} messages with IDs: ${messagesToUpsert.map { it.remoteId }}")

            messageIds = upsertedMessageIds

            messageEnvelopes.mapNotNull { messageEnvelope ->
                (messageEnvelope.isRead == false)
                    .takeIf {
                        it && messageEnvelope.message?.sender?.id != currentUserId
                    }
                    ?.let {
                        messageEnvelope.message?.conversationId?.let { conversationId ->
                            conversationIds[conversationId]
                        }
                    }
            }.also {
                if (it.isNotEmpty()) {
                    conversationUnreadMessageCountRepository
                        .incrementConversationUnreadMessageCount(
                            conversationId = it.first()
                        )
                }
            }
        }

        messageAttributeRepositoryInternal.insertMessageAttributes(
            messages = messageEnvelopes.mapNotNull { messageEnvelope ->
                messageEnvelope.message?.let { message ->
                    message to messageEnvelope.messageState
                }
            },
            conversationKeys = conversationKeys,
            conversationIds = conversationIds,
            messageIds = messageIds,
            userIds = userIds
        )
    }

    override suspend fun loadLastMessages(
        remoteConversationId: String,
        conversationId: Long,
        fetchConversationIds: suspend (Set<String>) -> Map<String, Long>,
        messageRemoteId: String?
    ) {
        Log.i("Load last messages for conversation with ID: '$remoteConversationId' and message with ID: '$messageRemoteId")

        messageRemoteId?.let { messageId ->
            val message = messageLocalDataSource.getMessageByRemoteId(
                remoteId = messageId
            )
            if (message == null) {
                loadLastMessagesInternal(
                    remoteConversationId = remoteConversationId,
                    conversationId = conversationId,
                    fetchConversationIds = fetchConversationIds
                )
            } else {
                Log.i("Message with ID: '$messageId' already loaded")
            }
        } ?: loadLastMessagesInternal(
            remoteConversationId = remoteConversationId,
            conversationId = conversationId,
            fetchConversationIds = fetchConversationIds
        )
    }

    override suspend fun markMessageAsSuppressed(remoteId: String) {
        Log.i("Suppress message with ID: '$remoteId'")
        symphonyDatabase.withTransaction {
            messageLocalDataSource.getMessageByRemoteId(remoteId)?.let { message ->
                messageAttributeRepositoryInternal.suppressMessageAttributes(message.id)
                messageLocalDataSource.updateMessage(
                    message.copy(
                        lastUpdateDateTime = clock.now(),
                        inflatedFields = message.inflatedFields?.copy(isSuppressed = true)
                    )
                )
            } ?: Log.w("Message with ID: '$remoteId' cannot be found for suppression")
        }
    }
}
