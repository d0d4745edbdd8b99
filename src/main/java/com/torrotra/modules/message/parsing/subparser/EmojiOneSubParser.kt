/*
 * Recognizes a colon-delimited emoji name and turns it into literal entities. When the cursor sits
 * on an unescaped colon, parse pushes a checkpoint and walks the following characters through the
 * EmojiOneNode tree until isLastCursorInBlock sees a closing colon. On a full match it consumes
 * that colon and returns one LiteralEntity per element of the node's emoji; otherwise it pops the
 * checkpoint and declines.
 */
package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.emoji.one.EmojiOneManager
import com.torrotra.modules.emoji.one.EmojiOneNode
import com.torrotra.modules.message.parsing.LiteralEntity
import com.torrotra.modules.message.parsing.ParentEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 * This sub-parser handles emoji. It will search for the end of the emoji and then search inside
 * the [com.torrotra.modules.emoji.one.EmojiOneManager.MASTER_EMOJI_ONE_NODE]. The emoji will be
 * translated into Unicode if possible and converted into a [LiteralEntity] per character.
 *
 */
object EmojiOneSubParser : SubParser {
    /**
     * True on the last name character: the next character is ':' and the current one is not a
     * single backslash, so 'a\:' does not close the emoji.
     */
    private fun isLastCursorInBlock(cursor: CursorIterator.Cursor<CharIndex>): Boolean {
        val firstIsModMarker = if (cursor.n.char == MarkdownConstants.ESCAPE) {
            cursor.nMinusOne?.char == MarkdownConstants.ESCAPE
        } else {
            true
        }
        val secondIsEmojiEnd = cursor.nPlusOne?.char == ':'
        return firstIsModMarker && secondIsEmojiEnd
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        // A colon opens an emoji unless one backslash precedes it; with two backslashes before it,
        // the backslash is itself escaped and the colon still opens.
        val isEmoji = if (cursor.nMinusOne?.char == MarkdownConstants.ESCAPE) {
            cursor.nMinusTwo?.char == MarkdownConstants.ESCAPE &&
                cursor.n.char == ':'
        } else {
            cursor.n.char == ':'
        }
        return if (isEmoji) {
            bodyIterator.pushCheckpoint()
            val emojiBodyIterator = LimitingIterator(bodyIterator, EmojiOneSubParser::isLastCursorInBlock)

            var node: EmojiOneNode? = EmojiOneManager.MASTER_EMOJI_ONE_NODE
            // The walk stops early when a character has no child node, which leaves the limited
            // iterator unfinished.
            while (emojiBodyIterator.hasNext() && node != null) {
                node = node.nextNodes()[emojiBodyIterator.next().n.char]
            }

            val utfEmoji = node
                ?.utfEmoji()

            // Success needs the walk to reach the limit, a closing character still to consume and
            // a node with an emoji; ':smile:' walks s-m-i-l-e, then next() eats the final colon.
            return if (!emojiBodyIterator.hasNext() && bodyIterator.hasNext() && utfEmoji != null) {
                bodyIterator.deleteCheckpoint()
                bodyIterator.next()
                SubParser.to(
                    true,
                    ParentEntity(utfEmoji.map { LiteralEntity(it) })
                )
            } else {
                bodyIterator.popCheckpoint()
                SubParser.to(false, null)
            }
        } else {
            SubParser.to(false, null)
        }
    }
}
