/*
 * Filters an ArrayAdapter in place. performFiltering turns the query into a constraint, removes
 * each item whose constraint differs, then hands constraint and query to filteringCallback. A
 * picked result becomes its Autocompletable insert text.
 */
package com.torrotra.modules.ui.rich.text.editor.filter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable

internal class ListFilter<C, F : Filterable<C>>(
    private val context: Context,
    private val arrayAdapter: ArrayAdapter<F>,
    private val constraint: Constraint<C>
) : Filter() {
    var filteringCallback: ((C, String) -> Unit)? = null

    override fun convertResultToString(resultValue: Any?): CharSequence {
        return if (resultValue is Autocompletable) {
            resultValue.getContentToInsert(context)
        } else {
            ""
        }
    }

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        // Stops each removal from notifying; notifyDataSetChanged afterwards sends one update and
        // turns auto-notify back on.
        arrayAdapter.setNotifyOnChange(false)
        val constraint: C = constraint.getConstraint(charSequence)
        var clearedItems = false
        var i = 0
        // The index only advances on a kept item, because a removal shifts the next item into slot
        // i. For example, with [Mention, Hashtag, Mention] and the constraint Mention, index 0 is
        // kept, index 1 is removed, the new index 1 is kept, and the loop stops at count 2.
        while (i != arrayAdapter.count) {
            val item: F? = arrayAdapter.getItem(i)
            if (item != null) {
                if (item.constraint != constraint) {
                    clearedItems = true
                    arrayAdapter.remove(item)
                } else {
                    i++
                }
            }
        }
        if (clearedItems) {
            arrayAdapter.notifyDataSetChanged()
        } else {
            arrayAdapter.setNotifyOnChange(true)
        }
        filteringCallback?.invoke(constraint, charSequence.toString())
        return FilterResults().apply {
            // A null or empty query reports zero results.
            count = if (charSequence.isNullOrEmpty()) {
                0
            } else {
                5
            }
        }
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        // Nothing to do here
    }

    companion object
}
