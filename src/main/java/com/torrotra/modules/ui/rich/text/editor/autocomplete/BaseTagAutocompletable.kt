/*
 * Template for tag-backed suggestions: getView reuses a compatible convert view or creates one,
 * then repopulates it on every call. Subclasses supply only those three steps. SUFFIX is the space
 * appended after inserted tags.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CheckResult
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Tag

abstract class BaseTagAutocompletable<T : Tag, V : AppCompatTextView>(open val tag: T) : Autocompletable {

    companion object {

        const val SUFFIX = ' '
    }

    @CheckResult
    final override fun getView(convertView: View?, parent: ViewGroup, layoutInflater: LayoutInflater): V {
        // reuseView returns null when the recycled view is missing or of another type, which falls
        // back to createView.
        val view = reuseView(convertView) ?: createView(parent, layoutInflater)

        // Populating on every call matters because a reused view still shows the previous item's
        // data.
        populateView(view)

        return view
    }

    @CheckResult
    abstract fun reuseView(view: View?): V?

    @CheckResult
    abstract fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): V

    abstract fun populateView(view: V)
}
