/*
 * Recognizes `**bold**` spans. parse accepts an unescaped `**` at the cursor, sets a checkpoint on
 * bodyIterator and runs the shared parser over a LimitingIterator that stops at the cursor just
 * before the closing `**`. If that cursor is reached, the checkpoint is deleted, the closing
 * marker is consumed and the nested result is wrapped in BoldEntity. Otherwise the checkpoint is
 * popped and no match is reported.
 */
package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.message.parsing.BoldEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 * Parser of `**bold**` blocks.
 */
object BoldSubParser : SubParser {
  private fun isLastCursorInBlock(cursor: CursorIterator.Cursor<CharIndex>): Boolean {
    // A lone backslash escapes what follows, so in `a\**` the backslash cursor cannot close the
    // block.
    if (cursor.n.char == '\\' && cursor.nMinusOne?.char != '\\') {
      return false
    }
    return cursor.nPlusOne?.char == '*' && cursor.nPlusTwo?.char == '*'
  }

  override fun parse(
    parser: Parser,
    cursor: CursorIterator.Cursor<CharIndex>,
    bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
  ): SubParser.Companion.Result {
    // A single preceding backslash blocks the match, but `\\**` still opens.
    val matchingStart = (cursor.nMinusOne?.char != '\\' || cursor.nMinusTwo?.char == '\\') &&
        cursor.n.char == '*' &&
        cursor.nPlusOne?.char == '*'
    return if (matchingStart) {
      bodyIterator.pushCheckpoint()
      val blockIterator = LimitingIterator(bodyIterator, ::isLastCursorInBlock)
      blockIterator.next() // Move past the `**` character.
      val parsed = parser.parse(blockIterator)
      if (blockIterator.hasFoundLast()) {
        bodyIterator.deleteCheckpoint()
        bodyIterator.next() // Move to the actual last cursor.
        bodyIterator.next() // Move past the last `**`.
        SubParser.to(true, BoldEntity(parsed))
      } else {
        bodyIterator.popCheckpoint()
        SubParser.to(false, null)
      }
    } else {
      SubParser.to(false, null)
    }
  }
}
