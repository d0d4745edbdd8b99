package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.message.parsing.BulletListEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 * Parser of bullet lists.
 */
object BulletListSubParser : SubParser {
  private fun isLastCursorInBlock(cursor: CursorIterator.Cursor<CharIndex>): Boolean =
      cursor.nPlusOne?.char ?: '\n' == '\n'

  /**
   * Parses a bullet list.
   *
   * A list started with '- ' and enclosed by a new line. Like
   * ```
   * list before
   *
   * - item 1
   * - item 2
   *
   * list after
   * ```
   */
  override fun parse(
    parser: Parser,
    cursor: CursorIterator.Cursor<CharIndex>,
    bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
  ): SubParser.Companion.Result {
    val matchingStart = cursor.nMinusOne?.char ?: '\n' == '\n'
        && cursor.n.char == ' '
        && cursor.nPlusOne?.char == '-'
        && cursor.nPlusTwo?.char == ' '
    return if (matchingStart) {
      bodyIterator.pushCheckpoint()
      val blockIterator = LimitingIterator(bodyIterator, ::isLastCursorInBlock)
      blockIterator.next() // Move past the `-` character.
      blockIterator.next() // Move past the ` ` character.
      val parsed = parser.parse(blockIterator)
      if (blockIterator.hasFoundLast()) {
        bodyIterator.deleteCheckpoint()
        SubParser.to(true, BulletListEntity(parsed))
      } else {
        bodyIterator.popCheckpoint()
        SubParser.to(false, null)
      }
    } else {
      SubParser.to(false, null)
    }
  }
}
