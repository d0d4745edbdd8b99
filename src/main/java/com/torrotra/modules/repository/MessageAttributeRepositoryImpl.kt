/*
 * Turns a batch of network messages into their local attributes (state, attachments, body, custom
 * entities, and entity mentions, tags and URLs) and writes them to the Room database, and deletes
 * all of those attributes for one suppressed message. The list-based insert maps each remote
 * message id to a local id through messageIds and skips messages that have none. Suppressed
 * messages still get a state but contribute no other attributes. Body, custom entity and entity
 * conversion look up conversation keys by (local conversation id, room id). The list-based insert
 * then hands the converted lists to the second overload, which writes them in a single
 * transaction.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.partition
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.converter.toDomainAttachments
import com.torrotra.modules.network.domain.converter.toDomainMessageBody
import com.torrotra.modules.network.domain.converter.toDomainMessageCustomEntities
import com.torrotra.modules.network.domain.converter.toDomainMessageEntities
import com.torrotra.modules.network.domain.converter.toDomainMessageState
import com.torrotra.modules.network.json.MessageCustomEntitiesJsonConverter
import com.torrotra.modules.network.json.MessageEntitiesJsonConverter
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSource
import com.torrotra.modules.repository.local.MessageBodyLocalDataSource
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

/**
 * The clock is handed to every domain converter, so tests can inject a fixed clock instead of
 * DEFAULT_CLOCK.
 */
internal class MessageAttributeRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource,
    private val messageBodyLocalDataSource: MessageBodyLocalDataSource,
    private val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource,
    private val messageCustomEntitiesJsonConverter: MessageCustomEntitiesJsonConverter,
    private val messageEntitiesJsonConverter: MessageEntitiesJsonConverter,
    private val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource,
    private val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource,
    private val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource,
    private val messageStateLocalDataSource: MessageStateLocalDataSource,
    private val symphonyDatabase: SymphonyDatabase,
    private val userInformationProvider: UserInformationProvider,
) : MessageAttributeRepositoryInternal {

    override suspend fun insertMessageAttributes(
        messages: List<Pair<Message, String?>>,
        conversationKeys: Map<Pair<Long, Long>, ConversationKey?>,
        conversationIds: Map<String, Long>,
        messageIds: Map<String, Long>,
        userIds: Map<String, Long>,
    ) {
        // Read once for the whole batch and shared by every message's state.
        val currentUserId = userInformationProvider.getCurrentUserId()
        // States are built for suppressed messages too, unlike every other attribute.
        // filterNotNull drops messages whose remote id has no entry in messageIds.
        val messageStates = messages.map { pair ->
            messageIds[pair.first.id]?.let {
                pair.toDomainMessageState(
                    clock = clock,
                    currentUserId = currentUserId,
                    messageId = it
                )
            }
        }.filterNotNull()
        // Per-message lists are flattened, so two messages with 2 and 1 attachments give 3 rows. A
        // null from a missing local id is dropped before flattening.
        val messageAttachments = messages
            .map { (message, _) ->
                when {
                    // Comparing with true treats a null isSuppressed as not suppressed.
                    message.isSuppressed == true -> emptyList()
                    else -> messageIds[message.id]?.let {
                        message.toDomainAttachments(
                            clock = clock,
                            messageId = it,
                            messageRemoteId = message.id
                        )
                    }
                }
            }
            .filterNotNull()
            .flatten()
        val messageBodies = messages
            .getMessageBodies(
                messageIds = messageIds,
                conversationKeys = conversationKeys,
                conversationIds = conversationIds
            )
        val messageCustomEntities = messages
            .getMessageCustomEntities(messageIds, conversationKeys, conversationIds)
        // Only the first list that partition returns is kept and merged. The second list, which
        // holds the Tried values for failed messages, is discarded here.
        val (mentions, tags, urls) = turnOver(
            (
                messages.getMessageEntities(
                    messageIds = messageIds,
                    userIds = userIds,
                    conversationKeys = conversationKeys,
                    conversationIds = conversationIds
                )
            ).partition().first
        )
        // insertedMessageIds are remote ids, used only in log lines, while suppressedMessageIds
        // are local ids that drive the deletes.
        insertMessageAttributes(
            insertedMessageIds = messages.map { (message, _) -> message.id },
            suppressedMessageIds = messages.filter { it.first.isSuppressed == true }
                .mapNotNull { messageIds[it.first.id] }.toSet(),
            messageAttachments = messageAttachments,
            messageBodies = messageBodies,
            messageCustomEntities = messageCustomEntities,
            messageStates = messageStates,
            mentions = mentions,
            tags = tags,
            urls = urls
        )
    }

    /**
     * Removes all seven attribute kinds, including state, which the insert path keeps for
     * suppressed messages.
     */
    override suspend fun suppressMessageAttributes(messageId: Long) {
        val messageIds = setOf(messageId)
        // Run in one transaction so a failure part-way leaves none of the deletes applied.
        symphonyDatabase.withTransaction {
            messageAttachmentLocalDataSource.deleteMessageAttachments(messageIds)
            messageBodyLocalDataSource.deleteMessageBodies(messageIds)
            messageCustomEntityLocalDataSource.deleteMessageCustomEntities(messageIds)
            messageEntityMentionLocalDataSource.deleteMessageEntityMentions(messageIds)
            messageEntityTagLocalDataSource.deleteMessageEntityTags(messageIds)
            messageEntityUrlLocalDataSource.deleteMessageEntityUrls(messageIds)
            messageStateLocalDataSource.deleteMessageStates(messageIds)
        }
        Log.i("Suppressed message attachments, bodies, custom entities, entities and states for messages with IDs: $messageIds")
    }

    private companion object {
        // Merges the per-message (mentions, tags, urls) triples into a single triple of flat lists.
        private fun turnOver(
            incoming: List<Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>>>,
        ): Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>> =
            Triple(
                incoming.map { it.first }.flatten(),
                incoming.map { it.second }.flatten(),
                incoming.map { it.third }.flatten()
            )

        /**
         * getValue throws NoSuchElementException when the message's conversation is absent from
         * the map. It runs only when a converter asks for a conversation key.
         */
        private fun Message.toConversationId(
            conversationIds: Map<String, Long>
        ): Long = conversationIds.getValue(conversationId)
    }

    /**
     * Message states are upserted first. For each other kind the rows are upserted and then
     * deleted for suppressedMessageIds, so a suppressed message ends up with none of that kind
     * even if its rows were in the upsert list.
     */
    override suspend fun insertMessageAttributes(
        insertedMessageIds: List<String>,
        suppressedMessageIds: Set<Long>,
        messageAttachments: List<MessageAttachment>,
        messageBodies: List<MessageBody>,
        messageCustomEntities: List<MessageCustomEntity>,
        messageStates: List<MessageState>,
        mentions: List<MessageEntityMention>,
        tags: List<MessageEntityTag>,
        urls: List<MessageEntityUrl>,
    ) {
        // Room's withTransaction rolls back every write in the block if any step throws, so the
        // batch is stored whole or not at all.
        symphonyDatabase.withTransaction {
            messageStateLocalDataSource.upsertMessageStates(messageStates)
            Log.i("Upserted ${messageStates.size} message states for messages with IDs: $insertedMessageIds")

            messageAttachmentLocalDataSource.upsertMessageAttachments(messageAttachments)
            Log.i("Upserted ${messageAttachments.size} message attachments for messages with IDs: $insertedMessageIds")
            // The delete runs after the upsert, so rows for suppressed ids are removed even if the
            // upsert just wrote them.
            messageAttachmentLocalDataSource.deleteMessageAttachments(suppressedMessageIds)
            messageBodyLocalDataSource.upsertMessageBodies(messageBodies)
            Log.i("Upserted ${messageBodies.size} message bodies for messages with IDs: $insertedMessageIds")
            messageBodyLocalDataSource.deleteMessageBodies(suppressedMessageIds)
            messageCustomEntityLocalDataSource.upsertMessageCustomEntities(messageCustomEntities)
            Log.i("Upserted ${messageCustomEntities.size} message custom entities for messages with IDs: $insertedMessageIds")
            messageCustomEntityLocalDataSource.deleteMessageCustomEntities(suppressedMessageIds)
            messageEntityMentionLocalDataSource.upsertMessageEntityMentions(mentions)
            Log.i("Upserted ${mentions.size} message entity mentions for messages with IDs: $insertedMessageIds")
            messageEntityMentionLocalDataSource.deleteMessageEntityMentions(suppressedMessageIds)
            messageEntityTagLocalDataSource.upsertMessageEntityTags(tags)
            Log.i("Upserted ${tags.size} message entity tags for messages with IDs: $insertedMessageIds")
            messageEntityTagLocalDataSource.deleteMessageEntityTags(suppressedMessageIds)
            messageEntityUrlLocalDataSource.upsertMessageEntityUrls(urls)
            Log.i("Upserted ${urls.size} message entity urls for messages with IDs: $insertedMessageIds")
            messageEntityUrlLocalDataSource.deleteMessageEntityUrls(suppressedMessageIds)
            // The count is the number of suppressed message ids, not the number of deleted rows.
            Log.i("Suppressed ${suppressedMessageIds.size} message attachments, bodies and entities for messages with IDs: $insertedMessageIds")
        }
    }

    /**
     * Returns bodies directly, without Tried. A message is skipped when it has no local id or is
     * suppressed.
     */
    private suspend fun List<Pair<Message, String?>>.getMessageBodies(
        messageIds: Map<String, Long>,
        conversationKeys: Map<Pair<Long, Long>, ConversationKey?>,
        conversationIds: Map<String, Long>,
    ): List<MessageBody> = mapNotNull { (networkMessage) ->
        messageIds[networkMessage.id]?.takeIf { networkMessage.isSuppressed != true }?.let { messageId ->
            networkMessage.toDomainMessageBody(clock = clock, messageId = messageId) { roomId ->
                Tried.toTried(
                    conversationKeys[networkMessage.toConversationId(conversationIds) to roomId],
                    Error(
                        "Conversation key not found",
                        ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY
                    )
                )
            }
        }
    }

    /**
     * Each message yields a Tried list of custom entities. Only the first list that partition
     * returns is flattened into the result, so messages whose conversion fails add nothing.
     */
    private suspend fun List<Pair<Message, String?>>.getMessageCustomEntities(
        messageIds: Map<String, Long>,
        conversationKeys: Map<Pair<Long, Long>, ConversationKey?>,
        conversationIds: Map<String, Long>,
    ): List<MessageCustomEntity> = (
        mapNotNull { (networkMessage) ->
            messageIds[networkMessage.id]?.takeIf { networkMessage.isSuppressed != true }?.let { messageId ->
                networkMessage.toDomainMessageCustomEntities(
                    clock = clock,
                    messageId = messageId,
                    conversationRemoteId = networkMessage.conversationId,
                    converter = messageCustomEntitiesJsonConverter,
                ) { roomId ->
                    Tried.toTried(
                        conversationKeys[networkMessage.toConversationId(conversationIds) to roomId],
                        Error(
                            "Conversation key not found",
                            ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY
                        )
                    )
                }
            }
        }
    ).partition().first.flatten()

    /**
     * Results are returned still wrapped in Tried, one per non-suppressed message with a local id,
     * and the caller decides how to split them.
     */
    private suspend fun List<Pair<Message, String?>>.getMessageEntities(
        messageIds: Map<String, Long>,
        userIds: Map<String, Long>,
        conversationKeys: Map<Pair<Long, Long>, ConversationKey?>,
        conversationIds: Map<String, Long>,
    ): List<Tried<Triple<List<MessageEntityMention>, List<MessageEntityTag>, List<MessageEntityUrl>>, Error>> =
        mapNotNull { (networkMessage) ->
            messageIds[networkMessage.id]?.takeIf { networkMessage.isSuppressed != true }?.let { messageId ->
                networkMessage.toDomainMessageEntities(
                    clock = clock,
                    messageId = messageId,
                    messageEntitiesJsonConverter = messageEntitiesJsonConverter,
                    userIds = userIds,
                ) { roomId ->
                    Tried.toTried(
                        conversationKeys[networkMessage.toConversationId(conversationIds) to roomId],
                        Error(
                            "Conversation key not found",
                            ErrorCode.RETRIEVAL_ERROR_CONVERSATION_KEY
                        )
                    )
                }
            }
        }
}
