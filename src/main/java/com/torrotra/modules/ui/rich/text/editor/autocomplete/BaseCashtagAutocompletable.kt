/*
 * Shared base for cashtag suggestions: it fixes the constraint to Cashtag and builds the inserted
 * text, leaving row rendering to subclasses.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.CheckResult
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.ui.rich.text.editor.spans.CashtagSpan.Companion.appendCashtag

abstract class BaseCashtagAutocompletable<V : AppCompatTextView>(override val tag: Cashtag) : BaseTagAutocompletable<Cashtag, V>(tag) {

    final override val constraint: AutocompletableConstraint
        get() = AutocompletableConstraint.Cashtag

    @CheckResult
    final override fun getContentToInsert(context: Context): CharSequence {
        // A spannable builder keeps whatever spans appendCashtag adds. The trailing SUFFIX space
        // lets typing continue after the tag.
        return SpannableStringBuilder().apply {
            appendCashtag(context, tag.value)
            append(SUFFIX)
        }
    }
}
