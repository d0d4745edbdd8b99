package com.torrotra.modules.message.parsing

/**
 * Sequence node that renders each child in order and lets the renderer merge the results into one
 * value. It reports a bullet list or link if any child does, so an empty sequence answers false to
 * both.
 */
data class ParentEntity(val children: Iterable<ParsedEntity>) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.merge(children.map { it.render(parsedEntityRenderer) })
    }

    override fun containsBulletList(): Boolean = children.any { it.containsBulletList() }
    override fun containsLink(): Boolean = children.any { it.containsLink() }
}
