package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.Attachment
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities

/**
 * Pairs a custom entity with its conversation's remote id so readers of the entity data also get
 * the conversation.
 */
internal data class NetworkMessageCustomEntityWrapper(
    val messageCustomEntity: MessageCustomEntity,
    private val conversationRemoteId: String
) {
    /**
     * Each call builds a new DataWrapper holding the entity data plus the conversation id.
     */
    fun getData(): DataWrapper = DataWrapper(this.messageCustomEntity.data, conversationRemoteId)
    fun getEnd(): Int = this.messageCustomEntity.end
    fun getStart(): Int = this.messageCustomEntity.start
    fun getType(): String = this.messageCustomEntity.type

    data class DataWrapper(
        val data: MessageCustomEntity.Data,
        val conversationRemoteId: String
    ) {
        fun getAttachments(): List<Attachment> = data.attachments
        fun getEntities(): MessageEntities = data.entities
        fun getIngestionTimestamp(): Long? = data.ingestionTimestamp
        fun getMessageId(): String = data.messageId
        fun getText(): String = data.text
    }
}
