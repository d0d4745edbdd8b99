/*
 * Chip span showing a cashtag as "$" plus the given text on the cashtag background. appendCashtag
 * adds it as one placeholder character.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.content.Context
import android.text.Spannable
import com.torrotra.modules.ui.rich.text.editor.R

class CashtagSpan private constructor(context: Context, val cashtag: String) : TagSpan(
    context,
    "$$cashtag",
    context.getColor(R.color.rte_span_cashtag_background)
) {
    companion object {
        fun <S> S.appendCashtag(context: Context, cashtag: String): S
                where S : Appendable, S : Spannable =
            append(CashtagSpan(context, cashtag))
    }
}
