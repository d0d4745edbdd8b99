/*
 * Finds web URLs and email addresses in the body with Linkify once, on first use, and stores them
 * by start offset. When the cursor reaches a stored start, parse consumes the link's remaining
 * characters from the body iterator. It then reports a UrlEntity built from the visible text and
 * the resolved URL.
 */
package com.torrotra.modules.message.parsing.subparser

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.SparseArray
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.UrlEntity
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator

/**
 *  Looks for URLs and email addresses within messages using Android's internal [Linkify] mechanism.
 *  Spans are converted into [UrlEntity].
 */
class UrlEmailLinkifySubParser(body: String) : SubParser {
    /**
     * Keys are span start offsets in the body, so a lookup succeeds only at the first character of
     * a link.
     */
    private val links by lazy {
        val text = body
        val array = SparseArray<LinkifyLink>()
        val linkifiedText = SpannableString(text)
        Linkify.addLinks(linkifiedText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        linkifiedText
            .getSpans(0, linkifiedText.length, URLSpan::class.java)
            .forEach {
                val spanStart = linkifiedText.getSpanStart(it)
                val spanEnd = linkifiedText.getSpanEnd(it)
                val displayText = linkifiedText.subSequence(spanStart, spanEnd).toString()
                val originalUrl = when {
                    it.url.specifiesHttpOnly() && !displayText.specifiesHttpOnly() -> it.url.replaceFirst("http://", "https://", ignoreCase = true)
                    else -> it.url
                }
                array.append(spanStart, LinkifyLink(spanStart, spanEnd, displayText, originalUrl))
            }
        array
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        // The empty loop advances to the link's last character. For a span 5 to 12 found at cursor
        // 5, it reads indices 6 through 11 and stops after 11, because 11 is not below 12 - 1.
        val result = links[cursor.n.index]?.let { link ->
            while (bodyIterator.hasNext() && bodyIterator.next().n.let { it.index < link.end - 1 }) {
            }
            SubParser.to(true, parsedEntity = UrlEntity(link.displayText, link.url))
        }
        // No link starts at this index, so there is no match.
        return result ?: SubParser.to(false, null)
    }

    private companion object {

        fun String.specifiesHttpOnly(): Boolean = this.startsWith("http://", ignoreCase = true)
    }
}
