/*
 * Implements the local conversation store by passing each call to ConversationDao, with small
 * adaptations: changed-row counts become booleans, the remote-id lookup result is reshaped by
 * toMapOfIdsInverse, and the unhidden check is derived from the hidden check. Hide and unhide are
 * overloaded for Long and String ids, and each overload goes to the matching DAO overload.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationDao
import com.torrotra.modules.database.dao.insertAndReturnIds
import com.torrotra.modules.database.dao.toMapOfIdsInverse
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.Conversation

class ConversationLocalDataSourceImpl(private val conversationDao: ConversationDao) :
    ConversationLocalDataSource {

    override suspend fun deleteConversation(remoteId: String) {
        conversationDao.deleteConversationByRemoteId(remoteId)
    }

    override suspend fun deleteMissingConversations(remoteIds: Set<String>) {
        conversationDao.deleteMissingConversations(remoteIds)
    }

    override suspend fun getConversationByRemoteId(remoteId: String): Conversation? {
        return conversationDao.getConversationByRemoteId(remoteId)
    }

    override suspend fun getConversationIdsByRemoteIds(remoteIds: Set<String>): Map<String, Long> {
        return conversationDao.getConversationIdsByRemoteIds(remoteIds).toMapOfIdsInverse()
    }

    override suspend fun getConversationRemoteId(conversationId: Long): String? {
        return conversationDao.getConversationRemoteId(conversationId)
    }

    /**
     * True when the DAO reports at least one changed row, so a count of 0 (for example, an id with
     * no match) yields false. The mute, unmute and unhide methods below follow the same rule.
     */
    override suspend fun hideConversation(conversationId: Long): Boolean {
        return conversationDao.hideConversation(conversationId) > 0
    }

    override suspend fun insertConversations(conversations: List<Conversation>): Map<String, Long> {
        return conversationDao.insertAndReturnIds(conversations)
    }

    override suspend fun isConversationHidden(conversationId: Long): Boolean? {
        return conversationDao.isConversationHidden(conversationId)
    }

    /**
     * Negates the hidden flag. A null from the DAO stays null rather than becoming true or false,
     * so callers can tell "no answer" apart from "unhidden".
     */
    override suspend fun isConversationUnhidden(conversationId: Long): Boolean? {
        return isConversationHidden(conversationId)?.not()
    }

    override suspend fun muteConversation(conversationId: Long): Boolean {
        return conversationDao.muteConversation(conversationId) > 0
    }

    override suspend fun unhideConversation(conversationId: Long): Boolean {
        return conversationDao.unhideConversation(conversationId) > 0
    }

    override suspend fun unmuteConversation(conversationId: Long): Boolean {
        return conversationDao.unmuteConversation(conversationId) > 0
    }

    override suspend fun upsertConversations(
        conversations: List<Conversation>,
        ids: Map<String, Long>
    ): Map<String, Long> {
        // Passes the conversations and the supplied ids map straight to the upsert extension and
        // returns the map it produces.
        return conversationDao.upsert(conversations, ids)
    }

    override suspend fun hideConversation(conversationId: String): Boolean {
        return conversationDao.hideConversation(conversationId) > 0
    }

    override suspend fun unhideConversation(conversationId: String): Boolean {
        return conversationDao.unhideConversation(conversationId) > 0
    }
}
