/*
 * Indexes the supplied URL entities by range start. When the cursor hits one, parse gathers the
 * characters up to index range.end - 1 from the body iterator. The result is a UrlEntity whose
 * display text is those characters and whose url is the entity's text.
 */
package com.torrotra.modules.message.parsing.subparser

import android.util.SparseArray
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.UrlEntity
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.iterator.LimitingIterator

/**
 *  Looks for URLs and email addresses within the entity urls.
 *  Matches are converted into [UrlEntity]
 */
class UrlEntitySubParser(urls: List<MessageEntityUrl>) : SubParser {
    private val mappedUrls by lazy {
        val array = SparseArray<MessageEntityUrl>(urls.size)
        urls.forEach {
            array.append(it.range.start, it)
        }
        array
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        val result = mappedUrls[cursor.n.index]?.let { urlEntity ->
            val urlIterator = LimitingIterator(bodyIterator) { it.n.index == urlEntity.range.end - 1 }
            buildString {
                // The cursor's own character comes first, because the iterator yields only later
                // positions.
                append(cursor.n.char)
                while (urlIterator.hasNext()) {
                    append(urlIterator.next().n.char)
                }
            }.let { UrlEntity(displayText = it, url = urlEntity.text) }.let { SubParser.to(true, parsedEntity = it) }
        }
        // No entity starts at this index, so there is no match.
        return result ?: SubParser.to(false, null)
    }
}
