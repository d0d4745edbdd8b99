package com.torrotra.modules.multi.autocomplete.text.view

import android.text.Editable

/**
 * Only the view members replaceText uses, so any implementation can back it.
 */
interface MultiAutoCompleteTextViewInterface {

    val text: Editable
    val selectionEnd: Int

    fun clearComposingText()

}
