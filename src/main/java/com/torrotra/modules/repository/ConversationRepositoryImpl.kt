/*
 * Keeps the local database of conversations in step with the server and hands each synced
 * conversation's last message to the message repository. Server conversations pass through
 * insertConversations. It first fetches any users they reference, then writes the conversations
 * and their members in one database transaction, then stores the messages. That step returns a map
 * from remote id to local row id, which callers use to link other data. fetchMissingConversations
 * is the entry point when something refers to a conversation by remote id: it stores whatever is
 * not yet local. Mute and hide changes are applied locally first and are sent to the server only
 * when the local row actually changed.
 */
package com.torrotra.modules.repository

import android.content.Context
import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Conversation
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.converter.toDomainConversationMembers
import com.torrotra.modules.network.domain.converter.toDomainConversations
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

class ConversationRepositoryImpl(
    private val context: Context,
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource,
    private val conversationLocalDataSource: ConversationLocalDataSource,
    private val conversationRemoteDataSource: ConversationRemoteDataSource,
    private val conversationMemberLocalDataSource: ConversationMemberLocalDataSource,
    private val messageRepositoryInternal: MessageRepositoryInternal,
    private val userInformationProvider: UserInformationProvider,
    private val userRepository: UserRepository,
    private val symphonyDatabase: SymphonyDatabase
) : ConversationRepository {

    companion object {
        /**
         * Gathers every user id a batch of conversations refers to: the last message's sender, the
         * ids mentioned in that message, and an instant chat's user ids. Collecting them into a
         * set drops duplicates across conversations, so each user is requested once.
         */
        private fun List<Conversation>.toUserIds(): Set<String> {
            return flatMapTo(mutableSetOf<String>()) { conversation ->
                val messageUserIds = conversation.lastMessage?.run {
                    mutableSetOf<String>().apply {
                        sender?.id?.let(::add)
                        entities.mentions.mapTo(this) { mention -> mention.id }
                    }
                } ?: emptyList()

                val instantChatUserIds = conversation.instantChat?.userIds ?: emptyList()

                messageUserIds + instantChatUserIds
            }
        }
    }

    /**
     * Returns remote id → local row id for the conversations it upserted. When
     * deleteMissingConversations is true, the batch is treated as the complete list and local
     * conversations outside it are deleted first.
     */
    private suspend fun insertConversations(
        networkConversations: List<Conversation>,
        deleteMissingConversations: Boolean = false,
    ): Map<String, Long> {
        // Runs before the transaction so that the returned user ids are ready for building members
        // and messages.
        val userIds = userRepository.fetchMissingUsers(networkConversations.toUserIds())
        val currentUserId = userInformationProvider.getCurrentUserId()
        var upsertedConversationIds = mapOf<String, Long>()
        // Deletion, id lookup, upsert and member insertion commit together, so a failure leaves no
        // conversation without its members.
        symphonyDatabase.withTransaction {
            val remoteIds = networkConversations.map { it.id }.toSet()

            if (deleteMissingConversations) {
                conversationLocalDataSource.deleteMissingConversations(remoteIds)
            }

            // The existing remote → local id map lets the conversion and upsert update known rows
            // instead of adding duplicates.
            val existingConversations = conversationLocalDataSource.getConversationIdsByRemoteIds(remoteIds)

            val domainConversations = networkConversations.toDomainConversations(
                context,
                clock,
                currentUserId,
                existingConversations
            )
            // Assigned inside the block so the result is still available after the transaction,
            // for the message insert and the return value.
            upsertedConversationIds =
                conversationLocalDataSource.upsertConversations(domainConversations, existingConversations)
            Log.i("Upserted ${domainConversations.size} conversations with IDs: ${domainConversations.map { it.remoteId }}")

            val allConversationMembers =
                networkConversations.toDomainConversationMembers(upsertedConversationIds, userIds)
            conversationMemberLocalDataSource.insert(allConversationMembers)
            Log.i("Inserted ${allConversationMembers.size} conversation members for conversations with IDs: ${domainConversations.map { it.remoteId }}")
        }

        // Runs outside the transaction. It is given fetchMissingConversations so it can store
        // conversations referenced by messages, and that path can call back into this method.
        messageRepositoryInternal.insertMessages(
            networkConversations,
            upsertedConversationIds,
            this::fetchMissingConversations,
            userIds
        )
        return upsertedConversationIds
    }

    override suspend fun deleteConversation(conversationId: String) {
        conversationLocalDataSource.deleteConversation(conversationId)
    }

    /**
     * Returns null when the id is absent from the map fetchMissingConversations returns.
     */
    override suspend fun fetchMissingConversation(remoteId: String): Long? {
        return fetchMissingConversations(setOf(remoteId))[remoteId]
    }

    /**
     * Example: remoteIds {a, b, c}, with a stored locally as 1. The missing ids are {b, c}. If the
     * server returns only b, stored as 2, then c is stored as a bare entry. The result maps a, b
     * and c, with a→1 and b→2.
     */
    override suspend fun fetchMissingConversations(remoteIds: Set<String>): Map<String, Long> {
        Log.i("Fetch missing conversations with IDs: $remoteIds")

        val existingRemoteIds =
            conversationLocalDataSource.getConversationIdsByRemoteIds(remoteIds)
        val missingRemoteIds = remoteIds - existingRemoteIds.keys

        // When every id is already stored, nothing reaches the server.
        return when (missingRemoteIds.isEmpty()) {
            true -> {
                Log.i("No missing conversations with IDs: $remoteIds")
                existingRemoteIds
            }

            false -> {
                val missingRemoteConversations =
                    conversationRemoteDataSource.getConversations(missingRemoteIds)
                        .also {
                            Log.i("Inserted ${it.size} conversations with IDs: $missingRemoteIds")
                        }

                val insertedRemoteConversations = insertConversations(missingRemoteConversations)

                val remoteIdsWithNoConversationDetails =
                    missingRemoteIds - insertedRemoteConversations.keys

                // Conversations the server returned no details for are stored as bare local entries
                val conversations = when (remoteIdsWithNoConversationDetails.isEmpty()) {
                    true -> emptyMap()
                    false -> {
                        remoteIdsWithNoConversationDetails.map { remoteId ->
                            com.torrotra.modules.domain.Conversation(
                                remoteId = remoteId,
                                lastUpdateDateTime = clock.now(),
                            )
                        }.run { conversationLocalDataSource.insertConversations(this) }
                    }
                }

                // Later maps win on key clashes, but the three maps cover disjoint id sets:
                // existing, fetched, and bare.
                return existingRemoteIds + insertedRemoteConversations + conversations
            }
        }
    }

    override fun getConversationAndAllDetailFilteredByDate() =
        conversationAndAllDetailLocalDataSource.getConversationAndAllDetailFilteredByDate()

    /**
     * The server call is skipped when the local state did not change or when the row has no remote
     * id.
     */
    override suspend fun hideConversation(conversationId: Long) {
        val wasHidden = conversationLocalDataSource.hideConversation(conversationId)

        if (wasHidden) {
            conversationLocalDataSource.getConversationRemoteId(conversationId)?.let {
                conversationRemoteDataSource.hideConversation(it)
            }
        }
    }

    /**
     * An empty server list skips insertion entirely, so no local conversations are deleted in that
     * case. A non-empty list replaces the local set, because ids missing from it are deleted.
     */
    override suspend fun loadAllConversations(): Int {
        Log.i("Load all conversations")
        val conversations = conversationRemoteDataSource.getAllConversations()

        if (conversations.isNotEmpty()) {
            insertConversations(conversations, true)
        }

        Log.i("Loaded all ${conversations.size} conversations")
        return conversations.size
    }

    override suspend fun loadLastMessages(
        remoteId: String,
        verificationStreamId: String?
    ) {
        // getValue throws if the map lacks remoteId. fetchMissingConversations creates a local
        // entry for each requested id it cannot find, whether from the server or as a bare row.
        val conversationId = fetchMissingConversations(setOf(remoteId)).getValue(remoteId)

        messageRepositoryInternal.loadLastMessages(
            remoteId,
            conversationId,
            ::fetchMissingConversations,
            verificationStreamId
        )
    }

    /**
     * Top conversations are a partial list, so local conversations outside it are kept
     * (deleteMissingConversations is false).
     */
    override suspend fun loadTopConversations(): Int {
        Log.i("Load top conversations")
        val conversations = conversationRemoteDataSource.getTopConversations()

        if (conversations.isNotEmpty()) {
            insertConversations(conversations, false)
        }

        Log.i("Loaded top ${conversations.size} conversations")
        return conversations.size
    }

    /**
     * Same pattern as hideConversation: local change first, server update only on an actual
     * change.
     */
    override suspend fun muteConversation(conversationId: Long) {
        val wasMuted = conversationLocalDataSource.muteConversation(conversationId)

        if (wasMuted) {
            conversationLocalDataSource.getConversationRemoteId(conversationId)?.let {
                conversationRemoteDataSource.muteConversation(it)
            }
        }
    }

    override suspend fun unhideConversation(conversationId: Long) {
        val wasUnhidden = conversationLocalDataSource.unhideConversation(conversationId)

        if (wasUnhidden) {
            conversationLocalDataSource.getConversationRemoteId(conversationId)?.let {
                conversationRemoteDataSource.unhideConversation(it)
            }
        }
    }

    override suspend fun unmuteConversation(conversationId: Long) {
        val wasUnmuted = conversationLocalDataSource.unmuteConversation(conversationId)

        if (wasUnmuted) {
            conversationLocalDataSource.getConversationRemoteId(conversationId)?.let {
                conversationRemoteDataSource.unmuteConversation(it)
            }
        }
    }

    /**
     * A false local result with fetchConversationIfMissing set leads to fetching the conversation
     * by remote id before any retry.
     */
    override suspend fun hideConversation(
        remoteId: String,
        updateRemote: Boolean,
        fetchConversationIfMissing: Boolean,
    ) {
        val wasHidden = conversationLocalDataSource.hideConversation(remoteId)

        if (wasHidden) {
            if (!updateRemote) {
                return
            }

            conversationRemoteDataSource.hideConversation(remoteId)
        } else {
            if (!fetchConversationIfMissing) {
                return
            }

            fetchMissingConversations(setOf(remoteId))

            if (updateRemote) {
                // The retry passes false for fetchConversationIfMissing, so recursion stops after
                // one level even if the local hide fails again.
                hideConversation(remoteId, true, false)
            }
        }
    }

    /**
     * Mirrors the remote-id hideConversation: local unhide, optional server update, and at most
     * one fetch-and-retry.
     */
    override suspend fun unhideConversation(
        remoteId: String,
        updateRemote: Boolean,
        fetchConversationIfMissing: Boolean,
    ) {
        val wasUnhidden = conversationLocalDataSource.unhideConversation(remoteId)

        if (wasUnhidden) {
            if (!updateRemote) {
                return
            }

            conversationRemoteDataSource.unhideConversation(remoteId)
        } else {
            if (!fetchConversationIfMissing) {
                return
            }

            fetchMissingConversations(setOf(remoteId))

            if (updateRemote) {
                // fetchConversationIfMissing is false here, so this call cannot fetch or recurse
                // again.
                unhideConversation(remoteId, true, false)
            }
        }
    }
}
