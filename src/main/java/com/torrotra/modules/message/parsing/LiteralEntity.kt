package com.torrotra.modules.message.parsing

/**
 * Leaf holding one plain character that the renderer turns into output on its own; the parser
 * creates it for characters that no subparser consumes.
 */
data class LiteralEntity(val char: Char) : ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderChar(char)
    }

    override fun containsBulletList(): Boolean = false
    override fun containsLink(): Boolean = false
}
