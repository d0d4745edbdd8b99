/*
 * Parses underscore-delimited italics into an ItalicEntity. On an unescaped opening marker, parse
 * pushes a checkpoint and either takes an immediate second marker as an empty body, or runs the
 * shared Parser over a LimitingIterator that stops before the closing marker, so markup inside is
 * parsed too. Without a closing marker the checkpoint is popped and the parser declines.
 */
package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.message.parsing.ItalicEntity
import com.torrotra.modules.message.parsing.ParentEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 * This sub-parser handles italics markers. It will nest any text between an opening and closing italic.
 *
 */
object ItalicSubParser : SubParser {
    /**
     * True when the next character is '_' and the current one is not a single backslash, so the
     * cursor sits just before a closing marker.
     */
    fun isItalicMarker(cursor: CursorIterator.Cursor<CharIndex>): Boolean {
        val firstIsModMarker = if (cursor.n.char == MarkdownConstants.ESCAPE) {
            cursor.nMinusOne?.char == MarkdownConstants.ESCAPE
        } else {
            true
        }
        val secondIsItalic = cursor.nPlusOne?.char == MarkdownConstants.ITALIC
        return firstIsModMarker && secondIsItalic
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        val isItalic = if (cursor.nMinusOne?.char == MarkdownConstants.ESCAPE) {
            cursor.nMinusTwo?.char == MarkdownConstants.ESCAPE &&
                cursor.n.char == MarkdownConstants.ITALIC
        } else {
            cursor.n.char == MarkdownConstants.ITALIC
        }
        return if (isItalic) {
            bodyIterator.pushCheckpoint()

            // For '__' the cursor's next character is already the closing marker, so it is
            // consumed and the body is empty.
            val (italicBody, hasFound) = if (isItalicMarker(cursor)) {
                bodyIterator.next()
                ParentEntity(emptyList()) to true
            } else {
                val italicBodyIterator = LimitingIterator(bodyIterator, ::isItalicMarker)
                // For '_ab_' the body is 'ab', hasFoundLast is true and next() consumes the
                // closing '_'; '_ab' finds no marker.
                parser.parse(italicBodyIterator) to italicBodyIterator.hasFoundLast().also {
                    if (it) {
                        bodyIterator.next()
                    }
                }
            }
            if (hasFound) {
                bodyIterator.deleteCheckpoint()
                SubParser.to(true, ItalicEntity(italicBody))
            } else {
                bodyIterator.popCheckpoint()
                SubParser.to(false, null)
            }
        } else {
            SubParser.to(false, null)
        }
    }
}
