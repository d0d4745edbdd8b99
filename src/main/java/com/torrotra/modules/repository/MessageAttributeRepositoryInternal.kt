package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.network.domain.Message

/**
 * Write-side extension of the public interface, adding insert and suppress operations.
 */
interface MessageAttributeRepositoryInternal : MessageAttributeRepository {

    /**
     * Remote ids carried by the messages are translated to local ids through these maps;
     * conversationKeys is keyed by a pair of Long ids.
     */
    suspend fun insertMessageAttributes(
        messages: List<Pair<Message, String?>>,
        conversationKeys: Map<Pair<Long, Long>, ConversationKey?>,
        conversationIds: Map<String, Long>,
        messageIds: Map<String, Long>,
        userIds: Map<String, Long>
    )

    /**
     * Mark all the entities and attachments of a message as suppressed.
     *
     * @param messageId local DB identifier of the message whose attributes will get suppressed
     */
    suspend fun suppressMessageAttributes(
        messageId: Long
    )

    /** Insert message attachments, bodies, state, entities into the database. */
    suspend fun insertMessageAttributes(
        remoteMessageIds: List<String>,
        messageIds: Set<Long>,
        attachments: List<MessageAttachment>,
        bodies: List<MessageBody>,
        entities: List<MessageCustomEntity>,
        messageStates: List<MessageState>,
        mentions: List<MessageEntityMention>,
        tags: List<MessageEntityTag>,
        urls: List<MessageEntityUrl>
    )
}
