/*
 * Finds the bounds of the tag or mention under the cursor for a MultiAutoCompleteTextView. The
 * mention pattern is tried first, then the tag pattern, and the cursor itself is returned when
 * neither covers it.
 */
package com.torrotra.modules.ui.rich.text.editor.tokenizers

import android.widget.MultiAutoCompleteTextView
import java.util.regex.Matcher
import java.util.regex.Pattern

class PatternTokenizer : MultiAutoCompleteTextView.Tokenizer {
    private val tagMatcher = Pattern.compile("[#\$]\\w*").matcher("")
    /**
     * Matches an at sign and up to four word runs, each optionally followed by a comma and a
     * space.
     */
    private val mentionMatcher = Pattern.compile("@(\\w*,? ?){0,4}").matcher("")

    private fun Matcher.findEnd(text: CharSequence, cursor: Int): Int? {
        reset(text)
        while (find()) {
            // Both bounds are inclusive, so a cursor right after a token's last character still
            // selects that token.
            if (start() <= cursor && cursor <= end()) {
                return end()
            }
        }
        return null
    }

    private fun Matcher.findStart(text: CharSequence, cursor: Int): Int? {
        reset(text)
        while (find()) {
            if (start() <= cursor && cursor <= end()) {
                return start()
            }
        }
        return null
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        return mentionMatcher.findEnd(text, cursor)
            ?: tagMatcher.findEnd(text, cursor)
            ?: cursor
    }

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        return mentionMatcher.findStart(text, cursor)
            ?: tagMatcher.findStart(text, cursor)
            ?: cursor
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        return text
    }
}
