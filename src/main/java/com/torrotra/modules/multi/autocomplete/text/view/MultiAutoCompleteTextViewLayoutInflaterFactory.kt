/*
 * LayoutInflater factory that builds a view only for tags named exactly MultiAutoCompleteTextView
 * and returns null for every other tag, leaving the inflater to its default path. Both Factory2
 * entry points are final and share one route, so subclasses only supply onCreate.
 */
package com.torrotra.modules.multi.autocomplete.text.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.MultiAutoCompleteTextView

abstract class MultiAutoCompleteTextViewLayoutInflaterFactory: LayoutInflater.Factory2 {

    final override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): MultiAutoCompleteTextView? {
        return onCreateView(name, context, attrs)
    }

    final override fun onCreateView(name: String, context: Context, attrs: AttributeSet): MultiAutoCompleteTextView? {
        // Exact string match: a fully qualified tag such as
        // android.widget.MultiAutoCompleteTextView does not match.
        return if (name == "MultiAutoCompleteTextView") {
            onCreate(context, attrs)
        } else {
            // Not one of ours, let the system handle it
            null
        }
    }

    /**
     * Called only for a matching tag and must return a non-null view.
     */
    abstract fun onCreate(context: Context, attrs: AttributeSet): MultiAutoCompleteTextView

}
