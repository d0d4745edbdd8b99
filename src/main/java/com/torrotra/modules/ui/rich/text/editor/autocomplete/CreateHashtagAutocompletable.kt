/*
 * Suggestion offering to create the given hashtag, shown in a CreateHashtagItemView, while the
 * inserted text comes from BaseHashtagAutocompletable.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CheckResult
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateHashtagItemView

data class CreateHashtagAutocompletable(override val tag: Hashtag) : BaseHashtagAutocompletable<CreateHashtagItemView>(tag) {

    @CheckResult
    override fun reuseView(view: View?): CreateHashtagItemView? {
        // The as? cast yields null for a missing or foreign view, so the base class inflates a
        // fresh one.
        return view as? CreateHashtagItemView
    }

    @CheckResult
    override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): CreateHashtagItemView {
        // Inflated without attaching to the parent; the layout's root must be a
        // CreateHashtagItemView or the cast throws.
        return layoutInflater.inflate(
            R.layout.view_autocomplete_create_hashtag,
            parent,
            false
        ) as CreateHashtagItemView
    }

    override fun populateView(view: CreateHashtagItemView) {
        // Passes the whole Hashtag to the row through setTag, whereas HashtagAutocompletable sets
        // only its value as text.
        view.setTag(tag)
    }
}
