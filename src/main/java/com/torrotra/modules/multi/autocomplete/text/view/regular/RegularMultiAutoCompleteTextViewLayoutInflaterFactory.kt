/*
 * Inflater factory whose onCreate answers with a new RegularMultiAutoCompleteTextView built from
 * the given context and XML attributes, supplying the concrete view type to the
 * MultiAutoCompleteTextViewLayoutInflaterFactory base class.
 */
package com.torrotra.modules.multi.autocomplete.text.view.regular

import android.content.Context
import android.util.AttributeSet

import com.torrotra.modules.multi.autocomplete.text.view.MultiAutoCompleteTextViewLayoutInflaterFactory

internal class RegularMultiAutoCompleteTextViewLayoutInflaterFactory
    : MultiAutoCompleteTextViewLayoutInflaterFactory() {
    override fun onCreate(context: Context, attributeSet: AttributeSet): RegularMultiAutoCompleteTextView {
        return RegularMultiAutoCompleteTextView(context, attributeSet)
    }
}
