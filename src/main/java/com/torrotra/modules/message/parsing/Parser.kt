/*
 * Turns a message body and its lists of entities into a tree of parsed entities. The companion
 * entry point builds a Parser from an ordered chain of subparsers and wraps the body's characters
 * in a cursor iterator that keeps history, then runs the instance loop. For each character,
 * subparsers are tried in order until one reports that it consumed the character. Any entity a
 * subparser returns is collected, and characters no subparser claims become literals. Each
 * subparser gets the parser itself and the shared iterator along with the current character.
 */
package com.torrotra.modules.message.parsing

import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CharIndexIterator
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIteratorImpl
import com.torrotra.modules.message.parsing.subparser.BoldSubParser
import com.torrotra.modules.message.parsing.subparser.BulletListSubParser
import com.torrotra.modules.message.parsing.subparser.CodeBlockSubParser
import com.torrotra.modules.message.parsing.subparser.CustomEntitiesSubParser
import com.torrotra.modules.message.parsing.subparser.EmojiOneSubParser
import com.torrotra.modules.message.parsing.subparser.ItalicSubParser
import com.torrotra.modules.message.parsing.subparser.MentionEntitySubParser
import com.torrotra.modules.message.parsing.subparser.SubParser
import com.torrotra.modules.message.parsing.subparser.TagEntitySubParser
import com.torrotra.modules.message.parsing.subparser.UnescapingSubParser
import com.torrotra.modules.message.parsing.subparser.UrlEmailLinkifySubParser
import com.torrotra.modules.message.parsing.subparser.UrlEntitySubParser

class Parser(vararg val subParsers: SubParser) {

    /**
     * All subparsers share one iterator with this loop, so characters a subparser advances past
     * are not visited again here. The order of subParsers sets priority: the first one to report
     * consumption wins, and later ones are skipped for that character. For example, for the body
     * "ab" where no subparser consumes anything, the result is a ParentEntity with two
     * LiteralEntity children.
     */
    internal fun parse(bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>): ParsedEntity {
        val parsedResults = mutableListOf<ParsedEntity>()
        while (bodyIterator.hasNext()) {
            val char = bodyIterator.next()
            var hasConsumedChar = false
            val iterator = subParsers.iterator()
            while (!hasConsumedChar && iterator.hasNext()) {
                val subParser: SubParser = iterator.next()
                // A subparser may return an entity without consuming the character; the loop then
                // goes on to the next subparser, and both results are kept in order.
                val (hasConsumedNext, parsedEntity) = subParser.parse(this, char, bodyIterator)
                hasConsumedChar = hasConsumedNext
                parsedEntity?.let { parsedResults.add(it) }
            }
            if (!hasConsumedChar) {
                // The raw character becomes a literal only when every subparser declined it.
                parsedResults.add(LiteralEntity(char.n.char))
            }
        }
        return ParentEntity(parsedResults)
    }

    companion object {

        /**
         * Each entity list feeds its own subparser, and the body is also handed to the linkify
         * subparser.
         */
        fun parse(body: String,
                  customEntities: List<MessageCustomEntity>,
                  mentions: List<MessageEntityMention>,
                  tags: List<MessageEntityTag>,
                  urls: List<MessageEntityUrl>): ParsedEntity {
            // Subparsers for the supplied entities come first, so they can claim a character
            // before the formatting, unescaping, emoji and bullet-list subparsers get a turn.
            val parser = Parser(
                    CustomEntitiesSubParser(customEntities),
                    MentionEntitySubParser(mentions),
                    TagEntitySubParser(tags),
                    UrlEntitySubParser(urls),
                    UrlEmailLinkifySubParser(body), // Should be after all entities.
                    BoldSubParser,
                    ItalicSubParser,
                    CodeBlockSubParser,
                    UnescapingSubParser,
                    EmojiOneSubParser,
                    BulletListSubParser)

            // Character iterator, then cursor, then history layer: the nested shape that the
            // instance parse expects.
            val iterator = HistoryIteratorImpl(CursorIterator(CharIndexIterator(body)))

            return parser.parse(iterator)
        }
    }
}
