/*
 * Holds the single-character markdown markers; the italic and emoji sub-parsers compare cursor
 * characters against ESCAPE and ITALIC.
 */
package com.torrotra.modules.message.parsing.subparser

object MarkdownConstants {
    const val ESCAPE = '\\'
    const val ITALIC = '_'
    const val BOLD = '*'
    const val HYPHEN_MINUS = '-'
    const val PLUS = '+'
    const val CODE_BLOCK = '`'
    const val NEW_LINE = '\n'
    const val SPACE = ' '
}
