/*
 * Lets editor logic read, replace or clear the host's typed text and show a profanity violation
 * view.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.text.Editable
import android.text.Spanned

interface RichTextEditorBridge {
    fun getEditable(): Editable?

    fun getTypedMessage(): String?

    fun setSpannableTypedMessage(spannable: Spanned?)

    fun clearTypedMessage()

    fun showProfanityViolationView(textToSend: String?, bodiesSize: Int)
}
