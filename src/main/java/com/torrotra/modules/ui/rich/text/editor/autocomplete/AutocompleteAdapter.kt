/*
 * Dropdown adapter for autocomplete suggestions that lets each Autocompletable render its own row.
 * The count, items and view types all read the list passed in. Filtering is delegated to a
 * ListFilter built with this adapter and the AutocompletableConstraint companion, and
 * setFilteringCallback forwards a callback to that filter.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.rich.text.editor.filter.ListFilter

internal class AutocompleteAdapter(
    context: Context,
    dataList: List<Autocompletable> = ArrayList()
) :
    ArrayAdapter<Autocompletable>(context, 0, dataList) {

    /**
     * Holds the same list handed to ArrayAdapter, so getCount and getItem read that list directly.
     */
    private val _items = dataList

    /**
     * Lazy, so the inflater is created only when the first row is drawn.
     */
    private val layoutInflater = lazy { LayoutInflater.from(context) }

    private val filter = ListFilter<AutocompletableConstraint, Autocompletable>(
        context,
        this,
        AutocompletableConstraint
    )

    override fun getCount(): Int {
        return _items.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItem(position: Int): Autocompletable {
        return _items[position]
    }

    override fun getItemViewType(position: Int): Int {
        // Uses the ordinal of the item's constraint as its view type; for example, a Hashtag item
        // reports 1 and a Mention item reports 2.
        return _items[position].constraint.ordinal
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The item builds its own row, either reusing convertView or inflating a new one.
        val autocompletable = getItem(position)

        return autocompletable.getView(
            convertView,
            parent,
            layoutInflater.value
        )
    }

    fun setFilteringCallback(callback: ((constraint: AutocompletableConstraint, prefix: String) -> Unit)?) {
        filter.filteringCallback = callback
    }
}
