/*
 * Base for chip spans. Text color, padding and corner radius come from resources, so subclasses
 * pass only the text and background color. The Markdown is the displayed text.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import androidx.annotation.ColorInt
import com.torrotra.modules.multi.autocomplete.text.view.NoRevertReplaceSpan
import com.torrotra.modules.ui.rich.text.editor.R

abstract class SocialSpan(
    context: Context,
    private val text: String,
    @ColorInt color: Int
) : RoundedBackgroundColorSpan(
    text,
    color,
    context.resources.getColor(R.color.rte_span_text, null),
    context.resources.getDimensionPixelSize(R.dimen.rte_span_background_padding),
    context.resources.getDimensionPixelSize(R.dimen.rte_span_background_radius).toFloat()
), NoRevertReplaceSpan, MarkdownGeneratorSpan {

    final override fun getMarkdown(getUnderlyingText: () -> CharSequence): String =
        text

    companion object {

        fun <S> S.append(socialSpan: SocialSpan): S
                where S : Appendable, S : Spannable =
            apply {
                // One placeholder character carries the chip, spanned over just that character at
                // length - 1. A chip is therefore a single character that the ReplacementSpan
                // draws over.
                append('\u0000')
                (this as Spannable).setSpan(
                    socialSpan,
                    length - 1,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }
}
