/*
 * Hashtag suggestion whose row is a HashtagItemView showing the tag's value; as a data class, its
 * equality follows the tag.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CheckResult
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.item.views.HashtagItemView

data class HashtagAutocompletable(override val tag: Hashtag) : BaseHashtagAutocompletable<HashtagItemView>(tag) {

    @CheckResult
    override fun reuseView(view: View?): HashtagItemView? {
        // The as? cast yields null for a missing or foreign view, which makes the base class
        // inflate a new one.
        return view as? HashtagItemView
    }

    @CheckResult
    override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): HashtagItemView {
        // Inflated without attaching to the parent; the layout's root must be a HashtagItemView or
        // the cast throws.
        return layoutInflater.inflate(
            R.layout.view_autocomplete_hashtag,
            parent,
            false
        ) as HashtagItemView
    }

    override fun populateView(view: HashtagItemView) {
        view.setText(tag.value)
    }
}
