package com.torrotra.modules.ui.rich.text.editor.spans

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan

class BoldSpan : StyleSpan(Typeface.BOLD), MarkdownGeneratorSpan {

    override fun getMarkdown(getUnderlyingText: () -> CharSequence): String =
        "**${getUnderlyingText()}**"

    companion object {

        /**
         * Apply a [BoldSpan] to the content of this [Spannable].
         *
         * @return This instance.
         */
        fun <S : Spannable> S.asBold(): S =
            apply { setSpan(BoldSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
