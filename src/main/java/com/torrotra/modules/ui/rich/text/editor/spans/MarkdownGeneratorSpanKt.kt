package com.torrotra.modules.ui.rich.text.editor.spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Helper method to convert Markdown format to Rich Text.
 */
fun String.parseAndRenderMarkdownToRichText(): String =
    replace(Regex("\n\n"), "\n")

/**
 * Helper method to convert Rich Text to Markdown format.
 */
@Suppress("StringShouldBeRawString")
fun CharSequence.parseAndRenderRichTextToMarkdown(): Spanned =
    SpannableStringBuilder(this).apply {
        EMPTY_MATCHER.reset(this)
        while (EMPTY_MATCHER.find()) {
            setSpan(
                ParagraphSpan(),
                EMPTY_MATCHER.start(),
                EMPTY_MATCHER.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Shortest first, so a span inside another is replaced before the outer replace removes it
        getSpans(0, length, MarkdownGeneratorSpan::class.java).sortedBy { getSpanEnd(it) - getSpanStart(it) }.forEach {
            val start = getSpanStart(it)
            val end = getSpanEnd(it)
            replace(
                start,
                end,
                it.getMarkdown {
                    subSequence(start, end).toString()
                }
            )
        }
    }

private val EMPTY_MATCHER = Pattern.compile("\n").matcher("")
