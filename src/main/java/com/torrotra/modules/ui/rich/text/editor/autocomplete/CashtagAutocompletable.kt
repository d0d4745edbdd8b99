/*
 * Cashtag suggestion whose row is a CashtagItemView showing the tag's value; as a data class, its
 * equality follows the tag.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CheckResult
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.ui.rich.text.editor.R
import com.torrotra.modules.ui.rich.text.editor.item.views.CashtagItemView

data class CashtagAutocompletable(override val tag: Cashtag) : BaseCashtagAutocompletable<CashtagItemView>(tag) {

    @CheckResult
    override fun reuseView(view: View?): CashtagItemView? {
        // The as? cast yields null for a missing or foreign view, which makes the base class
        // inflate a new one.
        return view as? CashtagItemView
    }

    @CheckResult
    override fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): CashtagItemView {
        // Inflated without attaching to the parent; the layout's root must be a CashtagItemView or
        // the cast throws.
        return layoutInflater.inflate(
            R.layout.view_autocomplete_cashtag,
            parent,
            false
        ) as CashtagItemView
    }

    override fun populateView(view: CashtagItemView) {
        view.setText(tag.value)
    }
}
