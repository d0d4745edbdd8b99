package com.torrotra.modules.message.parsing.subparser

import com.torrotra.modules.message.parsing.ParsedEntity
import com.torrotra.modules.message.parsing.Parser
import com.torrotra.modules.message.parsing.iterator.CharIndex
import com.torrotra.modules.message.parsing.iterator.CursorIterator
import com.torrotra.modules.message.parsing.iterator.HistoryIterator

/**
 * Tries to read one markup construct at cursor. The sub-parsers here leave bodyIterator where it
 * was whenever they report false.
 */
interface SubParser {
    companion object {
        /**
         * @property hasConsumedNext
         * If true, the sub parser has handled the markdown and may have consumed characters
         * from the body iterator that are now lost to the rest of the parsing.
         * If false, the sub parser has not handled the markdown.
         */
        data class Result(val hasConsumedNext: Boolean, val parsedEntity: ParsedEntity?)

        fun to(hasConsumedNext: Boolean, parsedEntity: ParsedEntity?) =
            Result(hasConsumedNext, parsedEntity)
    }

    fun parse(
        parser: Parser,
        cursor: CursorIterator.Cursor<CharIndex>,
        bodyIterator: HistoryIterator<CursorIterator.Cursor<CharIndex>>
    ): Companion.Result
}
