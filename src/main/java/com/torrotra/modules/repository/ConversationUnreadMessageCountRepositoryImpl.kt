package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.ConversationUnreadMessageCount
import com.torrotra.modules.network.domain.converter.toDomainConversation
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSource
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

internal class ConversationUnreadMessageCountRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationLocalDataSource: ConversationLocalDataSource,
    private val unreadMessageLocalDataSource: UnreadMessageLocalDataSource,
    private val unreadMessageRemoteDataSource: UnreadMessageRemoteDataSource,
    private val symphonyDatabase: SymphonyDatabase
) : ConversationUnreadMessageCountRepository {

    /**
     * Conversations not stored yet are added as placeholders, so their counts can be kept.
     */
    override suspend fun loadConversationUnreadMessagesCount(): Int {
        val unreadMessages = unreadMessageRemoteDataSource.getUnreadMessageCount(UNREAD_MESSAGE_LIMIT).unreadMessages
        symphonyDatabase.withTransaction {
            val existingIds = conversationLocalDataSource.getConversationIdsByRemoteIds(
                unreadMessages.mapTo(mutableSetOf()) { it.conversationId }
            )
            val conversationIds = existingIds + conversationLocalDataSource.insertConversations(
                unreadMessages
                    .filter { it.conversationId !in existingIds }
                    .map { it.toDomainConversation(clock) }
            )
            unreadMessageLocalDataSource.deleteAll()
            unreadMessageLocalDataSource.upsert(
                unreadMessages.mapNotNull { unreadMessage ->
                    conversationIds[unreadMessage.conversationId]?.let { conversationId ->
                        ConversationUnreadMessageCount(
                            conversationId,
                            now(clock),
                            unreadMessage.count,
                            unreadMessage.hasMention
                        )
                    }
                }
            )
        }
        return unreadMessages.sumOf { it.count }
    }

    override suspend fun incrementConversationUnreadMessageCount(conversationId: Long) {
        val count = unreadMessageLocalDataSource.get(conversationId)
        unreadMessageLocalDataSource.upsert(
            listOf(
                ConversationUnreadMessageCount(
                    conversationId,
                    now(clock),
                    (count?.count ?: 0) + 1,
                    count?.hasMention ?: false
                )
            )
        )
    }

    override suspend fun markConversationAsRead(conversationId: String) {
        localId(conversationId)?.let { unreadMessageLocalDataSource.delete(it) }
    }

    override suspend fun markConversationAsMentioned(conversationId: String) {
        localId(conversationId)?.let { id ->
            val count = unreadMessageLocalDataSource.get(id)
            unreadMessageLocalDataSource.upsert(
                listOf(ConversationUnreadMessageCount(id, now(clock), count?.count ?: 0, true))
            )
        }
    }

    private suspend fun localId(conversationRemoteId: String): Long? =
        conversationLocalDataSource.getConversationIdsByRemoteIds(setOf(conversationRemoteId))[conversationRemoteId]

    private companion object {
        // Number of conversations the server is asked for at most.
        const val UNREAD_MESSAGE_LIMIT = 100
    }
}
