/*
 * Chip span showing a hashtag as "#" plus the given text on the hashtag background. appendHashtag
 * adds it as one placeholder character.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.content.Context
import android.text.Spannable
import com.torrotra.modules.ui.rich.text.editor.R

class HashtagSpan private constructor(context: Context, val hashtag: String) : TagSpan(
    context,
    "#$hashtag",
    context.getColor(R.color.rte_span_hashtag_background)
) {

    companion object {

        fun <S> S.appendHashtag(context: Context, hashtag: String): S
                where S : Appendable, S : Spannable =
            append(HashtagSpan(context, hashtag))
    }
}
