/*
 * Turns characters covered by a known mention range into a MentionEntity. Mentions are indexed by
 * start offset on first use. When the cursor index matches a start, parse skips the rest of that
 * range in the body iterator.
 */
package com.torrotra.modules.message.parsing.subparser

import android.util.SparseArray
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.message.parsing.MentionEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

class MentionEntitySubParser(mentions: List<MessageEntityMention>) : SubParser {
    /**
     * Keyed by range.start; SparseArray.append keeps the later mention when two share a start.
     */
    private val mappedMentions = lazy {
        return@lazy SparseArray<MessageEntityMention>(mentions.size).also {
            mentions.forEach { message ->
                it.append(message.range.start, message)
            }
        }
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        return mappedMentions.value.get(cursor.n.index)?.let {
            // range.end is one past the last index: for start 5 and end 9 the loop consumes
            // indexes 6 to 8, and a one-character range consumes nothing more.
            if (it.range.start < it.range.end - 1) {
                val mentionIterator =
                    LimitingIterator(bodyIterator) { next -> next.n.index >= it.range.end - 1 }
                while (mentionIterator.hasNext()) {
                    mentionIterator.next()
                }
            }
            // An empty range reports false, so the character counts as unhandled.
            SubParser.to(it.range.start < it.range.end, MentionEntity(it.user))
        } ?: SubParser.to(false, null)
    }
}
