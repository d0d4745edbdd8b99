package com.torrotra.modules.message.parsing

/**
 * Wraps a child as a code block: the child is rendered, then passed to the renderer's code-block
 * step. Both contains checks answer false whatever the child holds.
 */
data class CodeBlockEntity(val child: ParsedEntity) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderCodeBlock(child.render(parsedEntityRenderer))
    }

    override fun containsBulletList(): Boolean = false
    override fun containsLink(): Boolean = false
}
