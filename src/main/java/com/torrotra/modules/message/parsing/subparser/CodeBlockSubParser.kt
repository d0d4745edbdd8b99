/*
 * Recognizes fenced code blocks that start with an unescaped triple backtick. A first
 * LimitingIterator skips the rest of the opening line as the language tag. The content, up to the
 * cursor before a closing triple backtick, is then parsed by a fresh Parser holding only
 * UnescapingSubParser. Both iterators read from bodyIterator under one checkpoint. It is deleted
 * on success and popped when either the end of the language line or the closing fence is not
 * found.
 */
package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.message.parsing.CodeBlockEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 * Parser of code blocks.
 */
object CodeBlockSubParser : SubParser {
  private fun isLastCursorInBlock(cursor: CursorIterator.Cursor<CharIndex>): Boolean {
    if (cursor.n.char == '\\' && cursor.nMinusOne?.char != '\\') {
      return false
    }
    return cursor.nPlusOne?.char == '`'
        && cursor.nPlusTwo?.char == '`'
        && cursor.nPlusThree?.char == '`'
  }

  private fun isLastCursorInLanguage(cursor: CursorIterator.Cursor<CharIndex>): Boolean =
      cursor.nPlusOne?.char == '\n'

  override fun parse(
    parser: Parser,
    cursor: CursorIterator.Cursor<CharIndex>,
    bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
  ): SubParser.Companion.Result {
    val matchingStart = (cursor.nMinusOne?.char != '\\' || cursor.nMinusTwo?.char == '\\') &&
        cursor.n.char == '`' &&
        cursor.nPlusOne?.char == '`' &&
        cursor.nPlusTwo?.char == '`'
    return if (matchingStart) {
      bodyIterator.pushCheckpoint()
      val blockIterator = LimitingIterator(bodyIterator, ::isLastCursorInBlock)
      val firstLineIterator = LimitingIterator(blockIterator, ::isLastCursorInLanguage)
      firstLineIterator.next() // Move past the `` ` `` character.
      firstLineIterator.next() // Move past the `` ` `` character.
      // Consumes the language tag up to the cursor whose next character is the newline; in
      // "```kotlin\n" it stops on the final 'n'.
      while (firstLineIterator.hasNext()) {
        firstLineIterator.next() // Move past language definition.
      }
      if (firstLineIterator.hasFoundLast()) {
        blockIterator.next() // Move past the nl.
        // The content is not handed to the outer parser, so markers such as `**` inside the block
        // are not turned into entities.
        val parsed = Parser(UnescapingSubParser).parse(blockIterator)
        if (blockIterator.hasFoundLast()) {
          bodyIterator.deleteCheckpoint()
          bodyIterator.next() // Move to the actual last cursor.
          bodyIterator.next() // Move past the second `` ` ``.
          bodyIterator.next() // Move past the third `` ` ``.
          SubParser.to(true, CodeBlockEntity(parsed))
        } else {
          bodyIterator.popCheckpoint()
          SubParser.to(false, null)
        }
      } else {
        // Reached when no newline ends the opening line, for example "```kotlin" with nothing
        // after it.
        bodyIterator.popCheckpoint()
        SubParser.to(false, null)
      }
    } else {
      SubParser.to(false, null)
    }
  }
}
