/*
 * Italic style span whose Markdown wraps the covered text in underscores. asItalic covers a whole
 * Spannable, excluding text later inserted at either edge.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan

class ItalicSpan : StyleSpan(Typeface.ITALIC), MarkdownGeneratorSpan {
    override fun getMarkdown(getUnderlyingText: () -> CharSequence): String =
        "_${getUnderlyingText()}_"

    companion object {

        fun <S : Spannable> S.asItalic(): S =
            apply { setSpan(ItalicSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
