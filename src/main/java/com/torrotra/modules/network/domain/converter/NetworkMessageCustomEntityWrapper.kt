/*
 * Wraps a network MessageCustomEntity together with the remote id of its conversation. It exposes
 * the entity's fields unchanged and attaches the conversation id to its data. The nested wrapper
 * forwards each data field, so code reading the data also gets the conversation id without a
 * separate argument.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.Attachment
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities

data class NetworkMessageCustomEntityWrapper(
    val messageCustomEntity: MessageCustomEntity,
    private val conversationRemoteId: String
) {
    /**
     * Builds a new DataWrapper on each read. As a data class, it still compares equal across reads
     * of the same entity.
     */
    val data: DataWrapper get() = DataWrapper(this.messageCustomEntity.data, conversationRemoteId)
    val end: Int get() = this.messageCustomEntity.end
    val start: Int get() = this.messageCustomEntity.start
    val type: String get() = this.messageCustomEntity.type

    data class DataWrapper(
        private val data: MessageCustomEntity.Data,
        val conversationRemoteId: String
    ) {
        val attachments: List<Attachment>? get() = data.attachments
        val entities: MessageEntities? get() = data.entities
        val ingestionTimestamp: Long? get() = data.ingestionTimestamp
        val messageId: String? get() = data.messageId
        val text: String? get() = data.text
    }
}
