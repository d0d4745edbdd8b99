package com.torrotra.modules.message.parsing

import com.torrotra.modules.domain.UserEmbedded

/**
 * Leaf for a mentioned user that hands the embedded user object to the renderer's mention step. It
 * reports neither a bullet list nor a link.
 */
data class MentionEntity(val userEmbedded: UserEmbedded) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderMention(userEmbedded)
    }

    override fun containsBulletList(): Boolean = false
    override fun containsLink(): Boolean = false
}
