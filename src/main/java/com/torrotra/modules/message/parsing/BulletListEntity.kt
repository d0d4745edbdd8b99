package com.torrotra.modules.message.parsing

/**
 * Marks its child as a bullet list: the child is rendered, then passed to the renderer's
 * bullet-list step. It always reports a bullet list and never a link.
 */
data class BulletListEntity(val child: ParsedEntity) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderBulletList(child.render(parsedEntityRenderer))
    }

    override fun containsBulletList(): Boolean = true
    override fun containsLink(): Boolean = false
}
