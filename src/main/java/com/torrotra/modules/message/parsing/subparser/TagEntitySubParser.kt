/*
 * Replaces characters covered by a known tag range with a TagEntity carrying the tag's text. Tags
 * are looked up by start offset, indexed the first time parse runs, and the range's remaining
 * characters are skipped.
 */
package com.torrotra.modules.message.parsing.subparser

import android.util.SparseArray
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.TagEntity
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

class TagEntitySubParser(tags: List<MessageEntityTag>) : SubParser {
    /**
     * Built lazily; a later tag with the same start replaces an earlier one.
     */
    private val mappedTags = lazy {
        return@lazy SparseArray<MessageEntityTag>(tags.size).also {
            tags.forEach { message ->
                it.append(message.range.start, message)
            }
        }
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        return mappedTags.value.get(cursor.n.index)?.let {
            // Consumes through index end - 1; for start 2 and end 4 only index 3 is consumed.
            if (it.range.start < it.range.end - 1) {
                val tagIterator =
                    LimitingIterator(bodyIterator) { next -> next.n.index >= it.range.end - 1 }
                while (tagIterator.hasNext()) {
                    tagIterator.next()
                }
            }
            // A start equal to end reports false, leaving the character to other handling.
            SubParser.to(it.range.start < it.range.end, TagEntity(it.text))
        } ?: SubParser.to(false, null)
    }
}
