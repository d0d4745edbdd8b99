package com.torrotra.modules.message.parsing

import com.torrotra.modules.domain.UserEmbedded

/**
 * Visitor that turns a parsed tree into output of type T. The leaf methods build values from
 * characters, tags, links and mentions. The wrapping methods take an already rendered child, and
 * merge joins rendered siblings into one value.
 */
interface ParsedEntityRenderer<T> {
    fun merge(entities: Iterable<T>): T
    fun renderLink(url: String, text: String): T
    fun renderTag(tag: String): T
    fun renderMention(entity: UserEmbedded): T
    fun renderBold(content: T): T
    fun renderItalic(content: T): T
    fun renderChar(character: Char): T
    fun renderCodeBlock(content: T): T
    fun renderBulletList(content: T): T
}
