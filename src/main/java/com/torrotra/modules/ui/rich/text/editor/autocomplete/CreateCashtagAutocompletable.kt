/*
 * Suggestion offering to create the given cashtag, shown in a CreateCashtagItemView, while the
 * inserted text comes from BaseCashtagAutocompletable.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.item.views.CreateCashtagItemView

data class CreateCashtagAutocompletable(override val tag: Cashtag) :
    BaseCashtagAutocompletable<CreateCashtagItemView>(tag) {

    override fun reuseView(view: View?): CreateCashtagItemView? {
        // The as? cast yields null for a missing or foreign view, so the base class inflates a
        // fresh one.
        return view as? CreateCashtagItemView
    }

    override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): CreateCashtagItemView {
        // The layout's root must be a CreateCashtagItemView or the cast throws.
        return layoutInflater.inflate(
            R.layout.view_autocomplete_create_cashtag,
            parent,
            false
        ) as CreateCashtagItemView
    }

    override fun populateView(view: CreateCashtagItemView) {
        // Passes the whole Cashtag to the row through setTag, whereas CashtagAutocompletable sets
        // only its value as text.
        view.setTag(tag)
    }
}
