/*
 * Appends the suffix to the name and covers the whole string with a medium sans-serif span. The
 * result is immutable.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TypefaceSpan

object ConversationsListUserNameRenderer {

    /**
     * One span instance is shared by every call.
     */
    private val typeFaceSpan = TypefaceSpan("sans-serif-medium")

    fun CharSequence.renderUserName(suffix: CharSequence): CharSequence {
        return SpannableString.valueOf(this.toString() + suffix).apply {
            // The span runs from 0 to length, covering both the name and the suffix.
            setSpan(typeFaceSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let {
            SpannedString.valueOf(it)
        }
    }
}
