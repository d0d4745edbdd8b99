/*
 * Recognises a backslash that escapes one of six markup characters, so the parser can treat that
 * backslash as an escape marker. The match depends only on the characters just before, at and
 * after the cursor.
 */
package com.torrotra.modules.message.parsing.subparser

import android.util.SparseBooleanArray
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator

/**
 *  Looks for escaped characters (eg: "\*") in message text and matches the backslash character that
 *  denotes the escape.
 */
object UnescapingSubParser : SubParser {

    /**
     * Escapable characters keyed by their char code. Any code that was not appended reads as
     * false.
     */
    private val ESCAPED_CHARACTERS by lazy {
        val escapedCharacters = SparseBooleanArray(6)
        escapedCharacters.append('\\'.code, true)
        escapedCharacters.append('*'.code, true)
        escapedCharacters.append('_'.code, true)
        escapedCharacters.append('`'.code, true)
        escapedCharacters.append('+'.code, true)
        escapedCharacters.append('-'.code, true)
        return@lazy escapedCharacters
    }

    override fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): SubParser.Companion.Result {
        // In "\\*", the first backslash matches because its next character is a backslash. The
        // second backslash fails because a backslash precedes it, so the "*" stays unescaped by
        // this rule.
        val valid =
            cursor.nMinusOne?.char != '\\'
                    && cursor.n.char == '\\'
                    && cursor.nPlusOne != null
                    && ESCAPED_CHARACTERS[cursor.nPlusOne.char.code]
        return SubParser.to(valid, null)
    }
}
