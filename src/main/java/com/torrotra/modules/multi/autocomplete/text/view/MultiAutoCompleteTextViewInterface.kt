package com.torrotra.modules.multi.autocomplete.text.view

import android.text.Editable

/**
 * Exposes the text, selection end and composing reset that MultiAutoCompleteTextViewImpl needs.
 */
interface MultiAutoCompleteTextViewInterface {

    fun getText(): Editable
    fun getSelectionEnd(): Int

    fun clearComposingText()

}
