package com.torrotra.modules.message.parsing

/**
 * Leaf holding a tag string, passed unchanged to the renderer's tag step. It reports neither a
 * bullet list nor a link.
 */
data class TagEntity(val tag: String) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderTag(tag)
    }

    override fun containsBulletList(): Boolean = false
    override fun containsLink(): Boolean = false
}
