package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The entities of a message; [mentions], [tags] and [urls] pick the entities of each
 * subclass of [MessageEntity] out of all three lists.
 */
@JsonClass(generateAdapter = true)
data class MessageEntities(
        @Json(name = "userMentions") val untrustworthyMentions: List<MessageEntity> = emptyList(),
        @Json(name = "hashtags") val untrustworthyTags: List<MessageEntity> = emptyList(),
        @Json(name = "urls") val untrustworthyUrls: List<MessageEntity> = emptyList()
) {

    /**
     * The three lists are joined in mentions, tags, urls order. The filtered lists below keep that
     * order, so an entity is sorted by its subclass, not by the key it came under.
     */
    private val allEntities: List<MessageEntity> by lazy {
        this.untrustworthyMentions + this.untrustworthyTags + this.untrustworthyUrls
    }

    /**
     * Each list is built once on first access. Entities of any other MessageEntity subclass are
     * dropped.
     */
    val mentions: List<MessageEntityMention> by lazy { allEntities.mapNotNull { it as? MessageEntityMention } }
    val tags: List<MessageEntityTag> by lazy { allEntities.mapNotNull { it as? MessageEntityTag } }
    val urls: List<MessageEntityUrl> by lazy { allEntities.mapNotNull { it as? MessageEntityUrl} }
}
