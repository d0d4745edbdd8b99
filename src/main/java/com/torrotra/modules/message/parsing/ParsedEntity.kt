package com.torrotra.modules.message.parsing

/**
 * Sealed node type of the parsed tree: a renderer walks it to build output, and two queries report
 * whether it holds bullet lists or links.
 */
sealed interface ParsedEntity {

  fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T

  fun containsBulletList(): Boolean

  fun containsLink(): Boolean
}
