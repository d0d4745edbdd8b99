/*
 * Yields each character of a string together with its zero-based index, advancing both underlying
 * iterators in step.
 */
package com.torrotra.modules.message.parsing.iterator

class CharIndexIterator(string: String): Iterator<CharIndex> {
    private val charIterator = string.iterator()
    /**
     * An empty string gives the empty range 0..-1, so both iterators are empty.
     */
    private val indexIterator = (0..string.length - 1).iterator()

    override fun hasNext(): Boolean {
        return charIterator.hasNext()
    }

    override fun next(): CharIndex {
        return CharIndex(charIterator.nextChar(), indexIterator.nextInt())
    }
}
