package com.torrotra.modules.message.parsing

/**
 * Sometimes, URLs have display text that is different from the URL
 */
data class UrlEntity(val displayText: String, val url: String) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderLink(displayText, url)
    }

    /**
     * Always true: this entity is itself a link, whatever its display text.
     */
    override fun containsLink(): Boolean {
        return true
    }

    override fun containsBulletList(): Boolean {
        return false
    }
}
