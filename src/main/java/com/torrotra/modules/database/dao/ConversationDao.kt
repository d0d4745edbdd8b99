package com.torrotra.modules.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity

@Dao
abstract class ConversationDao : BaseDao<Conversation>() {

    suspend fun getConversationIdsByRemoteIds(remoteIds: Set<String>) =
        if (remoteIds.isEmpty()) emptyList() else getConversationIdsByRemoteIdsInternal(remoteIds)

    /**
     * gets list of all [Conversation]
     *
     * @return list of all [Conversation]
     */
    @Query("SELECT * FROM conversation")
    abstract suspend fun getConversations(): List<Conversation>

    /**
     * gets [Conversation] with primary key [id]
     *
     * @param id [Conversation] primary key
     *
     * @return [Conversation] with primary key [id]
     */
    @Query("SELECT * FROM conversation WHERE conversation_id = :id LIMIT 1")
    abstract suspend fun getConversation(id: Long): Conversation?

    /**
     * gets [Conversation] with remote id [remoteId]
     *
     * @param remoteId [Conversation] remote id
     *
     * @return [Conversation] with remote id [remoteId]
     */
    @Query("SELECT * FROM conversation WHERE conversation_remote_id = :remoteId LIMIT 1")
    abstract suspend fun getConversationByRemoteId(remoteId: String): Conversation?

    /**
     * gets remote id of [Conversation] with primary key [id]
     *
     * @param id [Conversation] primary key
     *
     * @return remote id of [Conversation] with primary key [id]
     */
    @Query("SELECT conversation_remote_id AS remote_id FROM conversation WHERE conversation_id = :id LIMIT 1")
    abstract suspend fun getConversationRemoteId(id: Long): String?

    /**
     * checks if [Conversation] [id] is hidden
     *
     * @param id [Conversation] primary key [Long]
     *
     * @return whether conversation [id] is hidden or not
     */
    @Query("SELECT conversation_is_hidden FROM conversation WHERE conversation_id = :id LIMIT 1")
    abstract suspend fun isConversationHidden(id: Long): Boolean?

    /**
     * hides [Conversation] [id]
     *
     * @param id [Conversation] primary key [Long]
     *
     * @return count of number of rows affected
     */
    @Query("UPDATE conversation SET conversation_is_hidden = 1 WHERE conversation_id = :id AND conversation_is_hidden != 1")
    abstract suspend fun hideConversation(id: Long): Int

    /**
     * hides [Conversation] [remoteId]
     *
     * @param remoteId conversation's remote id [String]
     *
     * @return count of number of rows affected
     */
    @Query("UPDATE conversation SET conversation_is_hidden = 1 WHERE conversation_remote_id = :remoteId AND conversation_is_hidden != 1")
    abstract suspend fun hideConversation(remoteId: String): Int

    /**
     * mutes [Conversation] [id]
     *
     * @param id [Conversation] primary key [Long]
     *
     * @return count of number of rows affected
     */
    @Query("UPDATE conversation SET conversation_is_muted = 1 WHERE conversation_id = :id AND conversation_is_muted != 1")
    abstract suspend fun muteConversation(id: Long): Int

    /**
     * un-hides [Conversation] [id]
     *
     * @param id [Conversation] primary key [Long]
     *
     * @return count of number of rows affected
     */
    @Query("UPDATE conversation SET conversation_is_hidden = 0 WHERE conversation_id = :id AND conversation_is_hidden != 0")
    abstract suspend fun unhideConversation(id: Long): Int

    /**
     * un-hides [Conversation] [remoteId]
     *
     * @param remoteId conversation's remote id [String]
     *
     * @return count of number of rows affected
     */
    @Query("UPDATE conversation SET conversation_is_hidden = 0 WHERE conversation_remote_id = :remoteId AND conversation_is_hidden != 0")
    abstract suspend fun unhideConversation(remoteId: String): Int

    /**
     * un-mutes [Conversation] [id]
     *
     * @param id [Conversation] primary key [Long]
     *
     * @return count of number of rows affected
     */
    @Query("UPDATE conversation SET conversation_is_muted = 0 WHERE conversation_id = :id AND conversation_is_muted != 0")
    abstract suspend fun unmuteConversation(id: Long): Int

    @Query("SELECT conversation_id AS id, conversation_remote_id AS remote_id FROM conversation WHERE conversation_remote_id IN (:remoteIds)")
    abstract suspend fun getConversationIdsByRemoteIdsInternal(remoteIds: Set<String>): List<DefaultIdAndRemoteIdEntity>

    @Query("DELETE FROM conversation WHERE conversation_remote_id = :remoteId")
    abstract suspend fun deleteConversationByRemoteId(remoteId: String)

    @Query("DELETE FROM conversation WHERE conversation_remote_id NOT IN (:remoteIds)")
    abstract suspend fun deleteMissingConversations(remoteIds: Set<String>)
}
