/*
 * Turns an iterator into a six-slot sliding window: two values behind n, three ahead, and null for
 * slots past either end. The first call reads up to four values, and each later call shifts the
 * window left and reads at most one more.
 */
package com.torrotra.modules.message.parsing.iterator

/*
  This transforms a basic iterator into an iterator which has n, n + 1, n - 1, n + 2, n - 2 and n + 3 at each step rather than just n
 */

class CursorIterator<T>(val iterator: Iterator<T>) : Iterator<CursorIterator.Cursor<T>> {

    data class Cursor<T>(val nMinusTwo: T?,
                         val nMinusOne: T?,
                         val n: T,
                         val nPlusOne: T?,
                         val nPlusTwo: T?,
                         val nPlusThree: T?)

    private var cursor: Cursor<T>? = null

    override fun hasNext(): Boolean {
        // More values remain while a buffered lookahead value exists or the source still has
        // values.
        return cursor?.nPlusOne != null || iterator.hasNext()
    }

    override fun next(): Cursor<T> {
        // For a,b,c,d,e the calls give (null,null,a,b,c,d), then (null,a,b,c,d,e), then
        // (a,b,c,d,e,null).
        cursor = cursor?.nPlusOne?.let {
            Cursor(cursor?.nMinusOne,
                    cursor?.n!!,
                    it,
                    cursor?.nPlusTwo,
                    cursor?.nPlusThree,
                    if (iterator.hasNext()) iterator.next() else null)
        } ?: run {
            Cursor(
                    null,
                    null,
                    iterator.next(),
                    if (iterator.hasNext()) iterator.next() else null,
                    if (iterator.hasNext()) iterator.next() else null,
                    if (iterator.hasNext()) iterator.next() else null
            )

        }
        return cursor!!
    }

}
