/*
 * Shared base for hashtag suggestions: it fixes the constraint to Hashtag and builds the inserted
 * text, leaving row rendering to subclasses.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.CheckResult
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.spans.HashtagSpan.Companion.appendHashtag

abstract class BaseHashtagAutocompletable<V : AppCompatTextView>(override val tag: Hashtag) : BaseTagAutocompletable<Hashtag, V>(tag) {

    final override val constraint: AutocompletableConstraint
        get() = AutocompletableConstraint.Hashtag

    @CheckResult
    final override fun getContentToInsert(context: Context): CharSequence {
        // A spannable builder keeps whatever spans appendHashtag adds. The trailing SUFFIX space
        // lets typing continue after the tag.
        return SpannableStringBuilder().apply {
            appendHashtag(context, tag.value)
            append(SUFFIX)
        }
    }
}
