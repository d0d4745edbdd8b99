package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 * Ignores characters that belong to custom entities.
 *
 * The sub-parser ignores characters that belongs to any custom entity.
 */
class CustomEntitiesSubParser(customEntities: Iterable<MessageCustomEntity>) : SubParser {
  private val mappedCustomEntities: Map<Int, MessageCustomEntity> by lazy {
    customEntities.associateBy { it.range.start }
  }

  /**
   * Parses the String looking for the start of the range by comparing the character index
   * with the key of the [mappedCustomEntities].
   * Then it consumes the start range repeated times to the range size.
   */
  override fun parse(
    parser: Parser,
    cursor: CursorIterator.Cursor<CharIndex>,
    bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
  ): SubParser.Companion.Result {
    return mappedCustomEntities[cursor.n.index]?.let { customEntity ->
      val blockIterator = LimitingIterator(bodyIterator) { cursor ->
        cursor.n.index >= customEntity.range.end - 1
      }
      while (blockIterator.hasNext()) {
        blockIterator.next()
      }
      SubParser.to(customEntity.range.start < customEntity.range.end, null)
    } ?: SubParser.to(false, null)
  }
}
