/*
 * Replaces the token before the cursor of a multi-autocomplete field with a chosen text, working
 * on the view only through MultiAutoCompleteTextViewInterface. The tokenizer must be set before
 * replaceText is called, or the !! throws. If the text carries a NoRevertReplaceSpan, the
 * replacement is a plain delete plus insert instead of a revertible replace.
 */
package com.torrotra.modules.multi.autocomplete.text.view

import android.text.Spanned
import android.text.TextUtils
import android.text.method.QwertyKeyListener
import android.widget.MultiAutoCompleteTextView

class MultiAutoCompleteTextViewImpl constructor(private val view: MultiAutoCompleteTextViewInterface) {

    var tokenizer: MultiAutoCompleteTextView.Tokenizer? = null

    fun replaceText(text: CharSequence) {
        view.clearComposingText()

        val end = view.getSelectionEnd()
        // The token runs from the tokenizer's start up to the selection end.
        val start = tokenizer!!.findTokenStart(view.getText(), end)

        val editable = view.getText()
        val original = TextUtils.substring(editable, start, end)

        var canRevert = true
        if (text is Spanned) {
            val spans = text.getSpans<NoRevertReplaceSpan>(0, text.length, NoRevertReplaceSpan::class.java)
            if (spans.isNotEmpty()) {
                canRevert = false
            }
        }

        if (canRevert) {
            // Marking the range as replaced with its original text lets the key listener revert
            // the replacement later.
            QwertyKeyListener.markAsReplaced(editable, start, end, original)
            editable.replace(start, end, tokenizer!!.terminateToken(text))
        } else {
            // No replacement mark is set here, so the inserted token cannot be reverted to the
            // typed text.
            editable.delete(start, end)
            editable.insert(start, tokenizer!!.terminateToken(text))
        }
    }

}
