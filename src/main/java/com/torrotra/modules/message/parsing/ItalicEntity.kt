package com.torrotra.modules.message.parsing

/**
 * Wraps a child in italics: the child is rendered, then passed to the renderer's italic step. Both
 * contains checks answer false whatever the child holds.
 */
data class ItalicEntity(val child: ParsedEntity) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderItalic(child.render(parsedEntityRenderer))
    }

    override fun containsBulletList(): Boolean = false
    override fun containsLink(): Boolean = false
}
