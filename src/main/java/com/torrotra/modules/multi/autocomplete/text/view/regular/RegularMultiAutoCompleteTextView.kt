/*
 * Multi-token autocomplete text view built on MAMMultiAutoCompleteTextView that routes text
 * replacement to a MultiAutoCompleteTextViewImpl delegate holding this view. Whenever a tokenizer
 * is set, the view and the delegate both receive it.
 */
package com.torrotra.modules.multi.autocomplete.text.view.regular

import android.content.Context
import android.util.AttributeSet
import android.widget.MultiAutoCompleteTextView

import com.microsoft.intune.mam.client.widget.MAMMultiAutoCompleteTextView
import com.torrotra.modules.multi.autocomplete.text.view.MultiAutoCompleteTextViewImpl
import com.torrotra.modules.multi.autocomplete.text.view.MultiAutoCompleteTextViewInterface

@Suppress("RedundantVisibilityModifier")
public class RegularMultiAutoCompleteTextView : MAMMultiAutoCompleteTextView, MultiAutoCompleteTextViewInterface {
    private val autoCompleteDelegate = MultiAutoCompleteTextViewImpl(this)

    public constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Does not call the superclass version, so the delegate alone decides how the text is written
     * into the field.
     */
    public override fun replaceText(text: CharSequence) {
        autoCompleteDelegate.replaceText(text)
    }

    override fun setTokenizer(tokenizer: MultiAutoCompleteTextView.Tokenizer?) {
        super.setTokenizer(tokenizer)
        autoCompleteDelegate.tokenizer = tokenizer
    }
}
